/*
 * An ActionEvent about one app: package name, label, an action given as text and a long time, all
 * set once in the constructor and read through getters.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public class AppLogEvent extends ActionEvent {
	private String pkgName;
	private String label;
	private String action;
	private long time;

	public AppLogEvent(String pkgName, String label, String action, long time) {
		this.pkgName = pkgName;
		this.label = label;
		this.action = action;
		this.time = time;
	}

	public String getPackageName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}

	public String getAction() {
		return action;
	}

	public long getTime() {
		return time;
	}
}
