/*
 * Callback for the package manager's size query. On success it copies the sizes into the task's
 * fields, then runs onStatsReceived and then onComplete.
 */
package com.ralralia.cleanzzzz.lite.stub;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * Receives a package's sizes from the package manager and hands them to its task.
 */
public class PkgSizeObserver extends IPackageStatsObserver.Stub {

    private final StatsObserverTask task;

    public PkgSizeObserver(StatsObserverTask task) {
        this.task = task;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // On failure nothing is written and neither hook runs, so the task keeps the sizes it
        // already held.
        if (!succeeded) {
            return;
        }
        task.codeSize = stats.codeSize;
        task.dataSize = stats.dataSize;
        task.cacheSize = stats.cacheSize;
        // The five external parts are summed into one figure.
        task.externalSize = stats.externalCodeSize + stats.externalDataSize
                + stats.externalCacheSize + stats.externalMediaSize + stats.externalObbSize;
        task.onStatsReceived();
        task.onComplete();
    }
}
