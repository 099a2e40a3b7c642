/*
 * Receives the size statistics requested by CacheSizeTask and turns them into a PackageSizeEvent
 * for the owning task's package, posted through that task's notifyEvent before the superclass
 * handler runs.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.PackageSizeEvent;
import com.ralralia.cleanzzzz.lite.stub.StatsObserverTask;

class CacheSizeCallback extends StatsObserverTask {
	final CacheSizeTask owner;

	public CacheSizeCallback(CacheSizeTask owner, String packageName) {
		super(packageName);
		this.owner = owner;
	}

	@Override
	protected void onStatsReceived() {
		PackageSizeEvent event = new PackageSizeEvent(owner.packageName, getCacheSize(),
				getCodeSize(), getDataSize(), getExternalSize());
		owner.notifyEvent(event);
		super.onStatsReceived();
	}
}
