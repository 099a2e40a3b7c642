/*
 * Event naming one package, set by the constructor and read through getPkgName.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PkgRefreshEvent extends ActionEvent {
	private String pkgName;

	public PkgRefreshEvent(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPkgName() {
		return pkgName;
	}
}
