/*
 * Asks the ScanManager singleton to rescan the one path given at construction, and returns 0.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.cache.ScanManager;

public class RescanPathAction extends ActionTask {
	private String path;

	public RescanPathAction(String name, String path) {
		super(name);
		this.path = path;
	}

	@Override
	protected Integer doAction() {
		ScanManager.getInstance().rescanPath(path);
		return 0;
	}
}
