/*
 * Clears the stored data of the one package given at construction and then reports it with a
 * CacheClearedEvent.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;
import com.ralralia.cleanzzzz.lite.func.event.CacheClearedEvent;

/**
 * cache clear action
 * 
 */
public class AppDataCleaner extends ActionTask {

	private String target;

	public AppDataCleaner(String tag, String target) {
		super(tag);
		this.target = target;
	}

	public void clearData(String pkg) {
		try {
			ApkInstaller.clearAppData(BaseApplication.getContext(), pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Integer doAction() {
		clearData(target);
		// Posted even when clearData failed, because clearData prints and swallows every
		// exception.
		notifyEvent(new CacheClearedEvent(target));
		return super.doAction();
	}
}
