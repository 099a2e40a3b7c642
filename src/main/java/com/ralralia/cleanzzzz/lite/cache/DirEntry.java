/*
 * Holds one junk directory: its path with a leading slash, a display label and a size, filled in
 * by CacheManager.loadDirEntries.
 */
package com.ralralia.cleanzzzz.lite.cache;

public class DirEntry {
    final CacheManager owner;
    public int size;
    String path;
    String label;

    public DirEntry(CacheManager manager, String path) {
        owner = manager;
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }
}
