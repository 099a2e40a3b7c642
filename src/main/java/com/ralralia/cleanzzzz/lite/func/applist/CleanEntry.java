package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;

/**
 * Event carrying a title, category, policy list and priority. Fields are set only in the
 * constructor and read through getters; owner is kept for package access.
 */
public class CleanEntry extends ActionEvent {
	private String title; // title
	private CacheItem category;
	private ItemList policy;
	private Integer priority;
	final ResFileManager owner;

	public CleanEntry(ResFileManager paramTheInstance,
			Integer paramInt, String paramString,
			CacheItem paramO, ItemList paramList) {
		owner = paramTheInstance;
		priority = paramInt;
		title = paramString;
		category = paramO;
		policy = paramList;
	}
	
	public Integer getPriority() {
		return priority;
	}

	public ItemList getPolicy() {
		return policy;
	}

	public CacheItem getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

}
