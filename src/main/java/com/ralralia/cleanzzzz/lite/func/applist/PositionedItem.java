/*
 * Event pairing an ApkFileItem with an integer position, created together with its owning
 * ScanTask; the position is read only within the package.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;

public class PositionedItem extends ActionEvent{
	int position;
	private ApkFileItem item;
	final ScanTask owner;

	public PositionedItem(ScanTask task,
			int position, ApkFileItem item) {
		owner = task;
		this.position = position;
		this.item = item;
	}

	public ApkFileItem getItem() {
		return item;
	}
	
}
