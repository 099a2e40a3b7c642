/*
 * An ActionEvent carrying a count, boxed so it may be null, and a long size, both fixed at
 * construction.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public class CleanResultEvent extends ActionEvent {
	private Integer count;
	private long size;

	public CleanResultEvent(Integer count, long size) {
		this.count = count;
		this.size = size;
	}

	public Integer getCount() {
		return count;
	}

	public long getSize() {
		return size;
	}
}
