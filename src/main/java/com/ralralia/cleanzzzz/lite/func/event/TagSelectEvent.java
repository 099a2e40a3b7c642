package com.ralralia.cleanzzzz.lite.func.event;

public class TagSelectEvent extends ActionEvent {
	private String value;

	public TagSelectEvent(String tag, String value) {
		setTag(tag);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
