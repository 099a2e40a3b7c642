package com.ralralia.cleanzzzz.lite.func.model;

/**
 * An APK file on the storage, with the version it holds and the version installed, if any.
 */
public class ApkFileItem extends CacheItem {
	private String label;
	private String versionName;
	private String versionCode;
	private String className;

	public ApkFileItem() {
		super(ItemType.APKFILE);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getNote() {
		return versionName;
	}

	public String getInstalledVersion() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getFileName() {
		return getPath();
	}

	public String getClassName() {
		return className;
	}
}
