/*
 * Event for one item of an int category, with the item text, the owning package and a size, all
 * fixed by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class ItemDetailEvent extends ActionEvent {
	/**
	 * A plain int with no named constants here, so its values must match between poster and
	 * listener.
	 */
	private int category;
	private String item;
	private String pkgName;
	private long size;

	public ItemDetailEvent(int category, String item, String pkgName, long size) {
		this.category = category;
		this.item = item;
		this.pkgName = pkgName;
		this.size = size;
	}

	public int getCategory() {
		return category;
	}

	public String getItem() {
		return item;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getSize() {
		return size;
	}
}
