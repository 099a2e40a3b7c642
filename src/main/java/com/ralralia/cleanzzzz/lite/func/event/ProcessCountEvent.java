/*
 * Event holding a single process count set by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class ProcessCountEvent extends ActionEvent {
	private int count;

	public ProcessCountEvent(int count) {
		this.count = count;
	}
}
