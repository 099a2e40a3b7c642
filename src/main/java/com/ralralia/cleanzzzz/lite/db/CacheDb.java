package com.ralralia.cleanzzzz.lite.db;

/**
 * The rule store's row types. The rules themselves are served by the native library (util/C).
 */
public class CacheDb {

    /**
     * A special-cache row of a package.
     */
    public static class SpecItem {
    }
}
