package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A folder left behind by an app that is gone: its path relative to the storage root, its name and
 * the app it belonged to.
 */
public class LeftoverDirInfo extends ActionEvent {
	private String desc;
	private String name;
	private String path;
	private String url;
	private long size;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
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

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
