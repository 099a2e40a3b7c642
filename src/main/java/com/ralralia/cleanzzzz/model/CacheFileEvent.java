package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A file or folder found by a storage scan: its folder, its name and its size (0 for an empty folder).
 */
public class CacheFileEvent extends ActionEvent {
	private String dir;
	private String name;
	private long size;

	public CacheFileEvent(String dir, String name, long size) {
		this.dir = dir;
		this.name = name;
		this.size = size;
	}

	public String getDir() {
		return dir;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}
}
