/*
 * Event with a tag and an int progress value, both from the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PkgEventMain extends ActionEvent {
	private int progress;

	public PkgEventMain(String tag, int progress) {
		setTag(tag);
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}
}
