package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A junk folder of a known kind, with its path relative to the storage root.
 */
public class CacheInfo extends ActionEvent {
	private String path;
	private String name;
	private long size;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
