/*
 * Event naming one app by package and label, with its system mark held as an int.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class AppEvent extends ActionEvent {
	private String pkgName;
	private String label;
	private int system;

	public AppEvent(String pkgName, String label, int system) {
		this.pkgName = pkgName;
		this.label = label;
		this.system = system;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Any nonzero value counts as system, for example 1 or 2.
	 */
	public boolean isSystem() {
		return system != 0;
	}
}
