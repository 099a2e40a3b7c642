/*
 * Filters ItemWrapper entries by app label and posts the matches in a FilterResultEvent together
 * with the keyword.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.FilterResultEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class FilterItemsAction extends ActionTask {
	private String keyword;
	private List<ItemWrapper> items;

	public FilterItemsAction(String name, String keyword, List items) {
		super(name);
		// Lowercased once here so the match compares lowercase to lowercase; a null keyword
		// throws. Example: "Map" becomes "map" and matches the label "Street Maps".
		this.keyword = keyword.toLowerCase();
		this.items = items;
	}
	
	@Override
	protected Integer doAction(){
		List<ItemWrapper> filteredItems = new ArrayList<ItemWrapper>();
		for (ItemWrapper item : items) {
			AppEntry appInfo = (AppEntry) item.getData();
			// Case-insensitive substring match on the app label; items must hold AppEntry. Matches
			// go into a new list, leaving items unchanged.
			if (appInfo.getAppLabel().toLowerCase()
					.contains(keyword)) {
				filteredItems.add(item);
			}
		}
		FilterResultEvent event = new FilterResultEvent(keyword, filteredItems);
		notifyEvent(event);
		return super.doAction();
	}

}
