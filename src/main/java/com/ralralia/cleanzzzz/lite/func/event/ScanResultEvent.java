/*
 * Event for one scan group. Name, title and count come from the constructor, while the category
 * and the AppEntry items are set afterwards.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import java.util.List;

public class ScanResultEvent extends ActionEvent {
	private String name;
	private String title;
	private int count;
	private String category;
	private List<AppEntry> items;

	public ScanResultEvent(String name, String title, int count) {
		this.name = name;
		this.title = title;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	/**
	 * Null until setItems is called; the list is kept as it is, not copied.
	 */
	public List<AppEntry> getItems() {
		return items;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setItems(List<AppEntry> items) {
		this.items = items;
	}
}
