/*
 * Event holding a path and an int size, both set by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PathEvent extends ActionEvent {
	private String path;
	private int size;

	public PathEvent(String path, int size) {
		this.path = path;
		this.size = size;
	}
}
