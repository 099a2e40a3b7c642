/*
 * Event telling whether one package is installed, with a name kept alongside the package name.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PackageCheckEvent extends ActionEvent {
	private String name;
	private String pkgName;
	private boolean installed;

	public PackageCheckEvent(String name, String pkgName, boolean installed) {
		this.name = name;
		this.pkgName = pkgName;
		this.installed = installed;
	}

	public String getPkgName() {
		return pkgName;
	}

	public boolean isInstalled() {
		return installed;
	}
}
