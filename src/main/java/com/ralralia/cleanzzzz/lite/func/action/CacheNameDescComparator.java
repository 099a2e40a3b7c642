/*
 * Orders ItemWrapper entries holding CacheItem data by name, Z to A, under the default locale's
 * collation rules. SortEntriesTask uses it for sort mode 3.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class CacheNameDescComparator implements Comparator {
    private RuleBasedCollator collator;
    final SortEntriesTask owner;

    public CacheNameDescComparator(SortEntriesTask sortEntriesTask) {
        this.owner = sortEntriesTask;
        this.collator = ((RuleBasedCollator) Collator.getInstance(Locale.getDefault()));
    }

    public int compareByNameDescending(ItemWrapper first, ItemWrapper second) {
        CollationKey collationKeyA = this.collator.getCollationKey(((CacheItem) first
                .getData()).getName());
        CollationKey collationKeyB = this.collator.getCollationKey(((CacheItem) second
                .getData()).getName());

        // Passing B before A reverses the ascending comparison: for "apple" and "Banana" the
        // collator sees ("Banana", "apple") and returns a positive value, so "Banana" is placed
        // first.
        return this.collator.compare(collationKeyB.getSourceString(),
                collationKeyA.getSourceString());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByNameDescending((ItemWrapper) obj1, (ItemWrapper) obj2);
    }
}
