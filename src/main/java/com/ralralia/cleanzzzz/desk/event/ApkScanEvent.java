/*
 * Carries one package name, fixed once the event is constructed.
 */
package com.ralralia.cleanzzzz.desk.event;

public class ApkScanEvent {
	private String pkgName;

	public ApkScanEvent(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPackageName() {
		return pkgName;
	}
}
