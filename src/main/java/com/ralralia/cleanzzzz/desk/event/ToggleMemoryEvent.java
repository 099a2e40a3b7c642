/*
 * Carries one string value, fixed at construction and read by getValue.
 */
package com.ralralia.cleanzzzz.desk.event;

public class ToggleMemoryEvent {
	private String value;

	public ToggleMemoryEvent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
