package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A cache folder of an app on the storage. The name is the app's label, the description the
 * folder's name; a note warns that the folder may hold user data.
 */
public class SoftCacheItem extends CacheItem {
	private String note;
	private long packageSize;

	public SoftCacheItem() {
		super(ItemType.SOFTCACHE);
	}

	public String getAppLabel() {
		return name;
	}

	public String getSubtitle() {
		return desc;
	}

	public String getWarning() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPackageSize(long packageSize) {
		this.packageSize = packageSize;
	}
}
