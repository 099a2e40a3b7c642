/*
 * Measures the total size of the directory tree at the given path and posts it in a PathEvent.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.PathEvent;

public class PathSizeAction extends ActionTask {

	private String path;

	public PathSizeAction(String tag, String path) {
		super(tag);
		this.path = path;
	}

	@Override
	protected Integer doAction() {
		int size = (int) com.ralralia.cleanzzzz.lite.util.PathUtil.getDirSize(new java.io.File(path));
		notifyEvent(new PathEvent(path, size));
		// Returns the base 0.
		return super.doAction();
	}
}
