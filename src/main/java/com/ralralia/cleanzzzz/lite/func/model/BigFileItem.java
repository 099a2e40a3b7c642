package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A large file on the storage.
 */
public class BigFileItem extends CacheItem {

	public BigFileItem() {
		super(ItemType.BIGFILE);
	}
}
