/*
 * Event for a deleted file, carrying the key of its row and its path.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class FileDeletedEvent extends ActionEvent {
	private String key;
	private String path;

	public FileDeletedEvent(String key, String path) {
		this.key = key;
		this.path = path;
	}

	public String getKey() {
		return key;
	}
}
