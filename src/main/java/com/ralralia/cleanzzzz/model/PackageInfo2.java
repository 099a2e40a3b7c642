package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A cache folder of an app. A non-empty note keeps it unchecked.
 */
public class PackageInfo2 extends ActionEvent {
	private String name;
	private String path;
	private String pkgName;
	private String label;
	private String version;
	private long size;

	public String getDesc() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setPackageName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getNote() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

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
