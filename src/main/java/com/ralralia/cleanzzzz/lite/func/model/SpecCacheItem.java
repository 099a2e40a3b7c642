package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A cache folder found by a special-cache rule of a package.
 */
public class SpecCacheItem extends CacheItem {
	private String id;
	private String warning;

	public SpecCacheItem() {
		super(ItemType.SPECCACHE);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDirs() {
		return path;
	}

	public String getWarning() {
		return warning;
	}
}
