/*
 * Event with the version name and date of an installed package, plus system and sdcard flags fixed
 * by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import java.util.Date;

/**
 * Version of an installed package; the date is the one of its apk file.
 */
public class AppVersionEvent extends ActionEvent {
	private String pkgName;
	private String versionName;
	/**
	 * Held as a Date; getVersionCode returns this same object, so a caller that changes it also
	 * changes the event.
	 */
	private Date versionCode;
	private boolean system;
	private boolean sdcard;

	public AppVersionEvent(String pkgName, String versionName, Date versionCode, boolean system, boolean sdcard) {
		this.pkgName = pkgName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.system = system;
		this.sdcard = sdcard;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getVersionName() {
		return versionName;
	}

	public Date getVersionCode() {
		return versionCode;
	}

	public boolean isSystem() {
		return system;
	}
}
