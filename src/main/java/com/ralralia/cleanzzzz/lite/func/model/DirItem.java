package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A junk folder: an advanced-cache folder, the leftover of an app that is gone (its description is
 * that app's name) or an empty folder.
 */
public class DirItem extends CacheItem {

	public DirItem(ItemType type) {
		super(type);
	}

	public String getAppName() {
		return desc;
	}
}
