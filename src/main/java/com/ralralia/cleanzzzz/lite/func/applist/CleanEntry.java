package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;

/**
 * Event carrying an icon key, a junk item, its group and an action (1 adds the item, -1 removes
 * it). Fields are set only in the constructor and read through getters; owner is kept for package
 * access.
 */
public class CleanEntry extends ActionEvent {
	private String iconKey;
	private CacheItem item;
	private ItemList group;
	private Integer action;
	final ResFileManager owner;

	public CleanEntry(ResFileManager manager,
			Integer action, String iconKey,
			CacheItem item, ItemList group) {
		owner = manager;
		this.action = action;
		this.iconKey = iconKey;
		this.item = item;
		this.group = group;
	}
	
	public Integer getAction() {
		return action;
	}

	public ItemList getGroup() {
		return group;
	}

	public CacheItem getItem() {
		return item;
	}

	public String getIconKey() {
		return iconKey;
	}

}
