/*
 * Carries a package name, path, description and level, each set through its own setter; only the
 * package name and the path can be read back from this class.
 */
package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A data folder of a package, found for the privacy scan.
 */
public class ListItemInfo extends ActionEvent {
	private String pkgName;
	private String path;
	private String description;
	private int level;

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
