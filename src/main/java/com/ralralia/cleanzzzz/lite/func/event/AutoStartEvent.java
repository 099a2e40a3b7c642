package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.lite.func.model.AppInfo2;
import java.util.List;

public class AutoStartEvent extends ActionEvent {
	private String pkgName;
	private String label;
	private int count;
	private String component;
	private String category;
	private boolean enabled;
	private List<AppInfo2> items;

	public AutoStartEvent(String pkgName, String label, int count) {
		this.pkgName = pkgName;
		this.label = label;
		this.count = count;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getLabel() {
		return label;
	}

	public String getComponent() {
		return component;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public List<AppInfo2> getItems() {
		return items;
	}

	public void setItems(List<AppInfo2> items) {
		this.items = items;
	}
}
