/*
 * Binder callback that turns each removal result, the path and its success flag, into a
 * StorageFreedEvent posted through the owning FreeStorageAction.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.IPackageDataObserver;

import com.ralralia.cleanzzzz.lite.func.event.StorageFreedEvent;

class FreeStorageObserver extends IPackageDataObserver.Stub {
	final FreeStorageAction owner;

	FreeStorageObserver(FreeStorageAction freeStorageAction) {
		this.owner = freeStorageAction;
	}

	@Override
	public void onRemoveCompleted(String path, boolean succeeded) {
		StorageFreedEvent event = new StorageFreedEvent(path, succeeded);
		owner.notifyEvent(event);
	}

}
