/*
 * Holds a package name and its cache specs. visible is true for packages that came with rows and
 * false for ones syncPkgs added. scanned marks packages found installed, and pending is cleared by
 * any addSpec call.
 */
package com.ralralia.cleanzzzz.lite.cache;

import java.util.ArrayList;
import java.util.List;

public class PkgEntry {
    final CacheManager owner;
    String pkgName;
    boolean visible;
    List<SpecEntry> specs;
    boolean pending;
    boolean scanned;

    public PkgEntry(CacheManager manager, String pkg, boolean visible) {
        owner = manager;
        pkgName = pkg;
        this.visible = visible;
    }

    public List<SpecEntry> getSpecs() {
        return specs;
    }

    // Adds the spec unless one of the same kind is already present.
    public void addSpec(SpecEntry spec) {
        if (pending) {
            pending = false;
        }
        if (specs != null) {
            for (int i = 0; i < specs.size(); i++) {
                SpecEntry entry = specs.get(i);
                // Kinds are compared ignoring case, so the first spec of a kind wins; adding "Img"
                // after "img" leaves the list unchanged.
                if (entry.kind.equalsIgnoreCase(spec.kind)) {
                    return;
                }
            }
            specs.add(spec);
        } else {
            specs = new ArrayList<SpecEntry>();
            specs.add(spec);
        }
    }

    public boolean hasSpecs() {
        return specs != null && specs.size() > 0;
    }
}
