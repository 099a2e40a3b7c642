/*
 * Event naming the package whose cache was cleared, read back through getPackageName.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class CacheClearedEvent extends ActionEvent {
	private String pkgName;

	public CacheClearedEvent(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPackageName() {
		return pkgName;
	}
}
