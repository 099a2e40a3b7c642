/*
 * An ActionEvent carrying a package name and its label; both are set in the constructor and never
 * changed afterwards.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public class InstallDetailsEvent extends ActionEvent {
	private String pkgName;
	private String label;

	public InstallDetailsEvent(String pkgName, String label) {
		this.pkgName = pkgName;
		this.label = label;
	}

	public String getPackageName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}
}
