/*
 * One leftover folder for a package: path holds the package name the entry is keyed by, and suffix
 * holds the folder path from the row. isActive needs hidden false and a suffix set.
 */
package com.ralralia.cleanzzzz.lite.cache;

public class LeftoverEntry {
    final CacheManager owner;
    boolean hidden;
    String path;
    boolean visible;
    String suffix;

    public LeftoverEntry(CacheManager manager, String p, boolean visible, boolean hidden) {
        owner = manager;
        path = p;
        this.visible = visible;
        this.hidden = hidden;
    }

    public String getPath() {
        return path;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isActive() {
        return !hidden && suffix != null;
    }
}
