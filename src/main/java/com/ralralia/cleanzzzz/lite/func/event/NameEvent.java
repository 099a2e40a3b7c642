/*
 * Event with a tag set from the constructor and one name.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class NameEvent extends ActionEvent {
	private String name;

	public NameEvent(String tag, String name) {
		setTag(tag);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
