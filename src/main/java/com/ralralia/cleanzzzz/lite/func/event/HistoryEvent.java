/*
 * Event giving the name, description and count of one kind of trace; the type is set afterwards
 * through setType.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * A count of one kind of privacy trace.
 */
public class HistoryEvent extends ActionEvent {
	private String name;
	private String desc;
	private int count;
	private String type;
	private boolean enabled;

	public HistoryEvent(String name, String desc, int count) {
		this.name = name;
		this.desc = desc;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns null until setType is called.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
