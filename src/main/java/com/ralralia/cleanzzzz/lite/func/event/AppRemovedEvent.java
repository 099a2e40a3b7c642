/*
 * Event for a removed package with an installed flag fixed at construction; getPackageName reads
 * the package name.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class AppRemovedEvent extends ActionEvent {
	private String pkgName;
	private boolean installed;

	public AppRemovedEvent(String pkgName, boolean installed) {
		this.pkgName = pkgName;
		this.installed = installed;
	}

	public String getPackageName() {
		return pkgName;
	}

	public boolean isInstalled() {
		return installed;
	}
}
