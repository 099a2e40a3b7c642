/*
 * Event giving a row key its new size and whether the row is checked, all fixed at construction.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class SizeUpdateEvent extends ActionEvent {
	private String key;
	private long size;
	private boolean checked;

	public SizeUpdateEvent(String key, long size, boolean checked) {
		this.key = key;
		this.size = size;
		this.checked = checked;
	}

	public String getKey() {
		return key;
	}

	public long getSize() {
		return size;
	}

	public boolean isChecked() {
		return checked;
	}
}
