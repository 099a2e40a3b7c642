/*
 * Asks the PackageManager to free storage through a hidden method reached by reflection, then
 * posts a StorageFreedEvent for "all" with success true.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.func.event.StorageFreedEvent;

import java.lang.reflect.Method;

public class FreeStorageAction extends ActionTask {

	public FreeStorageAction(String name) {
		super(name);
	}

	@SuppressWarnings("unchecked")
	private void freeStorage(final long freeStorageSize,
			FreeStorageObserver observer) {
		try {
			PackageManager pm = this.getPackageMgr();

			Class[] types = new Class[] { Long.TYPE, IPackageDataObserver.class };
			// The method is looked up by name and parameter types; any failure here is printed and
			// swallowed.
			Method delCache = pm.getClass().getMethod("freeStorageAndNotify",
					types);
			delCache.setAccessible(true);
			delCache.invoke(pm, freeStorageSize, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Integer doAction() {

		// Long.MAX_VALUE requests the largest possible amount; the event after it is posted
		// whatever the call did.
		freeStorage(Long.MAX_VALUE, new FreeStorageObserver(this));

		StorageFreedEvent event = new StorageFreedEvent("all", true);
		notifyEvent(event);
		return super.doAction();
	}

}
