/*
 * An ActionEvent about one app: its package name, its label and an action code held as an int, all
 * fixed at construction.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public class SoftLogEvent extends ActionEvent {
	private String pkgName;
	private String label;
	private int action;

	public SoftLogEvent(String pkgName, String label, int action) {
		this.pkgName = pkgName;
		this.label = label;
		this.action = action;
	}

	public String getPackageName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}

	public int getAction() {
		return action;
	}
}
