package com.ralralia.cleanzzzz.lite.listener;

/**
 * Receives the hits of DirUtils' native folder walk: the folder holding the hit, the entry's name
 * and its size (0 for a folder).
 */
public interface ScanResultListener {
    int onFileFound(String path, String name, int size);
}
