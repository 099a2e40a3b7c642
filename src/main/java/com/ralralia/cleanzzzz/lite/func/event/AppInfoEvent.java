/*
 * Event describing one APK file: its path, package, label and two version strings, each set once
 * by the constructor and read through getters.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * An APK file parsed: its package, label, its own version and the version installed, if any.
 */
public class AppInfoEvent extends ActionEvent {
	private String path;
	private String pkgName;
	private String label;
	private String versionName;
	private String versionCode;

	public AppInfoEvent(String path, String pkgName, String label, String versionName, String versionCode) {
		this.path = path;
		this.pkgName = pkgName;
		this.label = label;
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	public String getPath() {
		return path;
	}

	public String getPkgName() {
		return pkgName;
	}

	/**
	 * Alias of getPkgName that reads the same field.
	 */
	public String getPackageName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Reads versionName, the same value getVersionName returns.
	 */
	public String getSignature() {
		return versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	/**
	 * Reads versionCode, the same value as getVersionCode; the code is kept as a String, not a
	 * number.
	 */
	public String getExpectedSignature() {
		return versionCode;
	}
}
