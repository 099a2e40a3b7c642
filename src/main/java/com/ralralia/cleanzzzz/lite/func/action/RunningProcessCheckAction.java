/*
 * Checks whether a package is among the running app processes. It posts the total process count,
 * then compares each process's first package name to the target without regard to case. Finally it
 * posts an AppRemovedEvent with the name and whether a match was found.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;

import java.util.Iterator;
import java.util.List;

import com.ralralia.cleanzzzz.lite.func.event.AppRemovedEvent;
import com.ralralia.cleanzzzz.lite.func.event.ProcessCountEvent;

public class RunningProcessCheckAction extends ActionTask {

	private String packageName;

	public RunningProcessCheckAction(String tag, String packageName2) {
		super(tag);
		this.packageName = packageName2;
	}

	@Override
	protected Integer doAction() {

		ActivityManager am = getActivityMgr();

		if (am == null)
			return 0;

		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

		notifyEvent(new ProcessCountEvent(procList.size()));

		int count = 0;

		boolean found = false;
		ActivityManager.RunningAppProcessInfo pro;

		Iterator<ActivityManager.RunningAppProcessInfo> iter = procList.iterator();

		while (iter.hasNext()) {

			// A stop or a null entry ends the scan, leaving found false unless a match came
			// earlier.
			if (isStop())
				break;
			pro = iter.next();

			if (pro == null)
				break;

			if (pro.pkgList[0].equalsIgnoreCase(packageName)) {
				found = true;
				break;
			}
		}

		notifyEvent(new AppRemovedEvent(packageName, found));

		return count;
	}

}
