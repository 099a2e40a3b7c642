/*
 * Event pairing a package name with its label, plus a flag fixed by the constructor that tells
 * whether the entry is a service.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class AppLabelEvent extends ActionEvent {
	private String pkgName;
	private String label;
	private boolean service;

	public AppLabelEvent(String pkgName, String label, boolean service) {
		this.pkgName = pkgName;
		this.label = label;
		this.service = service;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}

	public boolean isService() {
		return service;
	}
}
