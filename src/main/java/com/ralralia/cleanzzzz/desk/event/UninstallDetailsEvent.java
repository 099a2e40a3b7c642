/*
 * An ActionEvent describing one package by package name, display name, path and long size, all set
 * once in the constructor and read-only afterwards.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public class UninstallDetailsEvent extends ActionEvent {
	private String pkgName;
	private String name;
	private String path;
	private long size;

	public UninstallDetailsEvent(String pkgName, String name, String path, long size) {
		this.pkgName = pkgName;
		this.name = name;
		this.path = path;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
}
