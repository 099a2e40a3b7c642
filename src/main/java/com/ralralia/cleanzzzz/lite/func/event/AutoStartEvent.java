/*
 * Event for one package's auto-start entries. Package, label and count come from the constructor,
 * while the category and the list of AppEntry items are set afterwards.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import java.util.List;

public class AutoStartEvent extends ActionEvent {
	private String pkgName;
	private String label;
	private int count;
	private String component;
	private String category;
	private boolean enabled;
	/**
	 * The list passed to setItems is kept as it is, not copied, and getItems returns null until
	 * setItems is called.
	 */
	private List<AppEntry> items;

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

	public List<AppEntry> getItems() {
		return items;
	}

	public void setItems(List<AppEntry> items) {
		this.items = items;
	}
}
