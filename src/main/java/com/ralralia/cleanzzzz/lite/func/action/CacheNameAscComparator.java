/*
 * Orders ItemWrapper entries holding CacheItem data by name, A to Z, under the default locale's
 * collation rules. SortEntriesTask uses it for sort mode 1.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class CacheNameAscComparator implements Comparator {
    private RuleBasedCollator collator;
    final SortEntriesTask owner;

    public CacheNameAscComparator(SortEntriesTask sortEntriesTask) {
        this.owner = sortEntriesTask;
        // The collator is taken once, when the comparator is built, so a later locale change only
        // affects comparators built after it.
        this.collator = ((RuleBasedCollator) Collator.getInstance(Locale.getDefault()));
    }

    public int compareByNameAscending(ItemWrapper first, ItemWrapper second) {
        // Each wrapper's data must be a CacheItem, or the cast throws ClassCastException.
        CollationKey item1  = this.collator.getCollationKey(((CacheItem) first.getData()).getName());
        CollationKey item2 =  this.collator.getCollationKey(((CacheItem) second.getData()).getName());

        // Only the keys' source strings are compared, so the result is the collator's comparison
        // of the two names: for example, "apple" comes before "Banana", where String.compareTo
        // would put "Banana" first.
        return this.collator.compare(item1.getSourceString(),
                item2.getSourceString());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByNameAscending((ItemWrapper) obj1, (ItemWrapper)obj2);
    }
}
