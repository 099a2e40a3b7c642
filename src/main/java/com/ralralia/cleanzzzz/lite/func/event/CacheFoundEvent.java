/*
 * Event for a cache entry found under a package, carrying the package name and the entry's name.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class CacheFoundEvent extends ActionEvent {
	private String pkgName;
	private String name;

	public CacheFoundEvent(String pkgName, String name) {
		this.pkgName = pkgName;
		this.name = name;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getName() {
		return name;
	}
}
