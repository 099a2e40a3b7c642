/*
 * Describes one per-file cache rule built by CacheManager.loadFileEntries: a key, a name, a count
 * and a list of path parts split from a '+'-joined string. parts stays null until addParts
 * receives a non-null value, so getParts can return null.
 */
package com.ralralia.cleanzzzz.lite.cache;

import java.util.ArrayList;
import java.util.List;

public class FileEntry {

    public int count;
    String name;
    boolean enabled;
    boolean flag;
    boolean ready;
    String key;
    List<String> parts;
    final CacheManager owner;

    public FileEntry(CacheManager manager, String key, boolean ready) {
        owner = manager;
        this.key = key;
        this.ready = ready;
        enabled = true;
    }

    public int getCount() {
        return count;
    }

    // Splits a '+'-joined value and appends its pieces.
    public void addParts(String value) {
        if (value == null) {
            return;
        }

        if (parts == null) {
            parts = new ArrayList<String>();
        }

        // Split takes a regex, so the plus is escaped; "a+b" gives two pieces, and "a++b" gives
        // "a", an empty piece, then "b".
        String[] p = value.split("\\+");
        for (int i = 0; i < p.length; i++) {
            parts.add(p[i]);
        }
    }

    public List<String> getParts() {
        return parts;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }

}
