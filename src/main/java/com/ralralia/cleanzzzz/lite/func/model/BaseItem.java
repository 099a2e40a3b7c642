package com.ralralia.cleanzzzz.lite.func.model;

import java.io.Serializable;

/**
 * A row kept in a registry under its key, with a selected flag. The key doubles as the id of the
 * row, and selected is the same flag as checked.
 */
public class BaseItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private boolean selected;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getId() {
		return key;
	}

	public void setId(String id) {
		this.key = id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isChecked() {
		return selected;
	}

	public void setChecked(boolean checked) {
		this.selected = checked;
	}
}
