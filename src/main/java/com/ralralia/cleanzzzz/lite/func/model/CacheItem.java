package com.ralralia.cleanzzzz.lite.func.model;

import java.io.File;

/**
 * A row of the junk list: a package cache, a cache or leftover folder, a file or an app process.
 * Folders found by rule keep a path relative to the storage root; files and empty folders also
 * have a full path, which getPath then gives.
 */
public class CacheItem extends BaseItem {
	private ItemType type;
	protected String name;
	protected String pkgName;
	protected String path;
	protected String fullPath;
	protected String desc;
	protected long size;

	public CacheItem(ItemType type) {
		this.type = type;
	}

	public ItemType getType() {
		return type;
	}

	public ItemType getStyle() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return name;
	}

	public void setTitle(String title) {
		this.name = title;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPackageName() {
		return pkgName;
	}

	public void setPackageName(String packageName) {
		this.pkgName = packageName;
	}

	public String getPath() {
		return fullPath != null ? fullPath : path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRelativePath() {
		return path;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCacheName() {
		return desc;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	// reads the size again from the file or folder at getPath
	public void updateSize() {
		size = new File(getPath()).length();
	}
}
