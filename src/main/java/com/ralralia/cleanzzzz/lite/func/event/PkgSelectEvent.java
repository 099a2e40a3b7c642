/*
 * Event naming the selected package, fixed by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PkgSelectEvent extends ActionEvent {
	private String pkgName;

	public PkgSelectEvent(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPkgName() {
		return pkgName;
	}
}
