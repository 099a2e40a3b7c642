/*
 * Tests whether a package name is in the whitelist and posts a LockEvent with 1 if it is, or 0 if
 * not.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.List;

import com.ralralia.cleanzzzz.lite.func.event.LockEvent;

public class WhitelistCheckAction extends ActionTask {
	private List<String> whitelist;
	private String packageName;

	public WhitelistCheckAction(String tag, List<String> whitelist, String pkg) {
		super(tag);
		this.whitelist = whitelist;
		this.packageName = pkg;
	}

	@Override
	protected Integer doAction() {

		// List.contains uses equals, so the match is exact and case-sensitive.
		if (whitelist.contains(packageName)) {
			notifyEvent(new LockEvent(packageName, 1));
		} else
			notifyEvent(new LockEvent(packageName, 0));

		return super.doAction();
	}

}
