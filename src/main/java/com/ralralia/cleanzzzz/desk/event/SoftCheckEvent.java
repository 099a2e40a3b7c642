/*
 * Carries a single string value, set once when the event is built.
 */
package com.ralralia.cleanzzzz.desk.event;

public class SoftCheckEvent {
	private String value;

	public SoftCheckEvent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
