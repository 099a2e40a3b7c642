/*
 * Key, label and int value triple posted on its own; it does not extend ActionEvent, so it carries
 * no tag.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class LabelCacheEvent {
	private String key;
	private String label;
	private int value;

	public LabelCacheEvent(String key, String label, int value) {
		this.key = key;
		this.label = label;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public int getValue() {
		return value;
	}
}
