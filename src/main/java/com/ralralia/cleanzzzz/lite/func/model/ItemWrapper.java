package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A row of an ItemList: the item with the title and size it was listed with, and the key of its
 * icon.
 */
public class ItemWrapper {
	private String title;
	private long size;
	private BaseItem item;
	private String iconKey;

	public ItemWrapper(String title, long size, BaseItem item) {
		this.title = title;
		this.size = size;
		this.item = item;
	}

	public BaseItem getItem() {
		return item;
	}

	public BaseItem getData() {
		return item;
	}

	public String getTitle() {
		return title;
	}

	public long getSize() {
		return size;
	}

	public String getIconKey() {
		return iconKey;
	}

	public void setIconKey(String iconKey) {
		this.iconKey = iconKey;
	}
}
