/*
 * One cache rule for a package: name holds the package, label the display name, kind the rule's
 * type and level a number from the row. flagged is true when advFlag is positive, so a stored 2
 * becomes advFlag 1 and is flagged.
 */
package com.ralralia.cleanzzzz.lite.cache;

public class SpecEntry {
    final CacheManager owner;
    String name;
    String label;
    String kind;
    boolean flagged;
    private int level;

    public SpecEntry(CacheManager manager, String name, String label, String kind, int advFlag, int level) {
        owner = manager;
        this.name = name;
        this.label = label;
        this.kind = kind;
        flagged = advFlag > 0;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getKind() {
        return kind;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public int getLevel() {
        return level;
    }
}
