/*
 * Event with details of one package: system flag, size, label and a Date, all set once by the
 * constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import java.util.Date;

public class PkgDetailEvent extends ActionEvent {
	private String pkgName;
	private boolean system;
	private long size;
	private String label;
	/**
	 * getVersionCode returns this Date object itself, so a reader that changes it also changes the
	 * event.
	 */
	private Date versionCode;

	public PkgDetailEvent(String pkgName, boolean system, long size, String label, Date versionCode) {
		this.pkgName = pkgName;
		this.system = system;
		this.size = size;
		this.label = label;
		this.versionCode = versionCode;
	}

	public String getPkgName() {
		return pkgName;
	}

	public boolean isSystem() {
		return system;
	}

	public long getSize() {
		return size;
	}

	public String getLabel() {
		return label;
	}

	public Date getVersionCode() {
		return versionCode;
	}
}
