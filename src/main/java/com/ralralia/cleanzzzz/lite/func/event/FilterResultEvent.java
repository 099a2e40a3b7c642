/*
 * Event carrying a filter string and a list of ItemWrapper rows; the list is stored and returned
 * as the same object.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import java.util.List;

public class FilterResultEvent extends ActionEvent {
	private String filter;
	private List<ItemWrapper> items;

	public FilterResultEvent(String filter, List<ItemWrapper> items) {
		this.filter = filter;
		this.items = items;
	}

	public String getFilter() {
		return filter;
	}

	public List<ItemWrapper> getItems() {
		return items;
	}
}
