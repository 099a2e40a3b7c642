package com.ralralia.cleanzzzz.lite.stub;

/**
 * The sizes of one package as the package manager reports them through PkgSizeObserver.
 * Subclasses act on them in onStatsReceived and onComplete, which run once the sizes are in.
 */
public class StatsObserverTask {

    private String packageName;
    long codeSize;
    long dataSize;
    long cacheSize;
    long externalSize;

    public StatsObserverTask(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getExternalSize() {
        return externalSize;
    }

    // the data size already holds the cache
    public long getTotalSize() {
        return codeSize + dataSize + externalSize;
    }

    protected void onStatsReceived() {
    }

    protected void onComplete() {
    }
}
