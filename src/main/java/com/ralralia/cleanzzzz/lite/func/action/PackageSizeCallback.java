package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.PackageTotalSizeEvent;

/**
 * When the stats observer finishes, this sends the code, data, cache and total sizes as one
 * PackageTotalSizeEvent for the owner's package.
 */
class PackageSizeCallback extends
        com.ralralia.cleanzzzz.lite.stub.StatsObserverTask {
    final PackageSizeTask owner;

    public PackageSizeCallback(PackageSizeTask task,
            String packageName) {
        super(packageName);
        this.owner = task;
    }

    @Override
    protected void onComplete() {
        this.owner.notifyEvent(new PackageTotalSizeEvent(this.owner.packageName, getCodeSize(),
                getDataSize(), getCacheSize(), getTotalSize()));
        super.onComplete();
    }
}
