package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.cache.ScanManager;

public class ClearCacheAction extends ActionTask {
	private String target;

	public ClearCacheAction(String name, String target) {
		super(name);
		this.target = target;
	}

	@Override
	protected Integer doAction() {
		// Only delegates to ScanManager; no event is sent.
		ScanManager.getInstance().rescanPath(target);
		return 0;
	}
}
