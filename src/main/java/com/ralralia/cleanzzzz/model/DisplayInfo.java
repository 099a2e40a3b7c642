package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * A folder left behind by an app that is gone: its path relative to the storage root, its name and
 * the app it belonged to.
 */
public class DisplayInfo extends ActionEvent {
	private String icon;
	private String subtitle;
	private String title;
	private String url;
	private long count;

	public String getDesc() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPath() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
