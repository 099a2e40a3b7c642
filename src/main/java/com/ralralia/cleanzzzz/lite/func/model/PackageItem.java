package com.ralralia.cleanzzzz.lite.func.model;

/**
 * The system cache of one installed package; its size is the cache size.
 */
public class PackageItem extends CacheItem {
	private long codeSize;
	private long dataSize;

	public PackageItem() {
		super(ItemType.SYSCACHE);
	}

	public long getCacheSize() {
		return size;
	}

	public void setCacheSize(long cacheSize) {
		this.size = cacheSize;
	}

	public boolean hasCache() {
		return size > 0;
	}

	public void setCodeSize(long codeSize) {
		this.codeSize = codeSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}
}
