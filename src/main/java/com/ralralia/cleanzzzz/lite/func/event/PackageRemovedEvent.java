/*
 * Event naming a package that was removed, read back through getPackageName.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PackageRemovedEvent extends ActionEvent {
	private String pkgName;

	public PackageRemovedEvent(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPackageName() {
		return pkgName;
	}
}
