/*
 * Orders CacheItem wrappers by size, largest first, for SortEntriesTask mode 2.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

public class SizeDescComparator implements Comparator {
    final SortEntriesTask owner;
    public SizeDescComparator(SortEntriesTask sortEntriesTask) {
        owner = sortEntriesTask;
    }

    public int compareBySizeDescending(ItemWrapper first, ItemWrapper second) {
        long item1 = ((CacheItem)first.getData()).getSize();
        long item2 = ((CacheItem)second.getData()).getSize();
        // This mirrors the ascending rule with the tests swapped. Sizes 100 and 40 give -1, so the
        // 100 goes first.
        if (item1 < item2)
            return 1;
        if (item1 == item2)
            return 0;
        return -1;
    }

    @Override
    public int compare(Object obj1,  Object obj2) {
        return compareBySizeDescending((ItemWrapper)obj1, (ItemWrapper)obj2);
    }
}
