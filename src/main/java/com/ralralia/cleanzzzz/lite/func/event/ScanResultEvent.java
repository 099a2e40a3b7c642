package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.lite.func.model.AppInfo2;
import java.util.List;

public class ScanResultEvent extends ActionEvent {
	private String name;
	private String title;
	private int count;
	private String category;
	private List<AppInfo2> items;

	public ScanResultEvent(String name, String title, int count) {
		this.name = name;
		this.title = title;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public List<AppInfo2> getItems() {
		return items;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setItems(List<AppInfo2> items) {
		this.items = items;
	}
}
