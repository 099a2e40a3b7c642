/*
 * Describes one app cache folder with its description, path, package, note, version and size. Each
 * field stays null or 0 until its setter is called.
 */
package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A cache folder of an app. A non-empty note keeps it unchecked.
 */
public class SoftCacheInfo extends ActionEvent {
	private String desc;
	private String path;
	private String pkgName;
	private String note;
	private String version;
	private long size;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPkgName() {
		return pkgName;
	}

	/**
	 * This setter is named setPackageName while the getter is getPkgName; both use the pkgName
	 * field.
	 */
	public void setPackageName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * The version can be set but has no getter in this class.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
