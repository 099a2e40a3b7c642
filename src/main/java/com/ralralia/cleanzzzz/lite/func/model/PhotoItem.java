package com.ralralia.cleanzzzz.lite.func.model;

import java.io.Serializable;

/**
 * A picture of the similar-photo list. kind is its place in its group of similar pictures (0 for
 * the first); a filler item without a path pads a group to a full row.
 */
public class PhotoItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String path;
	public String title;
	public String groupKey;
	public String dateKey;
	public long size;
	public long hash;
	public int kind;
	public boolean checked;

	public PhotoItem(int id, String name, String path, long size, long lastModified, String dateKey) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.size = size;
		this.dateKey = dateKey;
	}

	public PhotoItem(String groupKey, int kind) {
		this.groupKey = groupKey;
		this.kind = kind;
	}
}
