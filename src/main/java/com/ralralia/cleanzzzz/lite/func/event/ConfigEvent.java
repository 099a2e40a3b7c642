/*
 * Event whose tag is set from the constructor, with one extra string value.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class ConfigEvent extends ActionEvent {
	private String extra;

	public ConfigEvent(String tag, String extra) {
		setTag(tag);
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}
}
