/*
 * Orders CacheItem wrappers by size, smallest first, for SortEntriesTask mode 0.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

public class SizeAscComparator implements Comparator {
    final SortEntriesTask owner;

    public SizeAscComparator(SortEntriesTask sortEntriesTask) {
        owner = sortEntriesTask;
    }

    public int compareBySizeAscending(ItemWrapper first, ItemWrapper second) {
        long item1 = ((CacheItem)first.getData()).getSize();
        long item2 = ((CacheItem)second.getData()).getSize();

        // The explicit comparisons avoid casting a long difference to int, which could overflow.
        // Sizes 100 and 40 give 1, so the 40 goes first.
        if (item1 > item2)
            return 1;
        if (item1 == item2)
            return 0;
        return -1;
    }

    @Override
    public int compare(Object obj1,  Object obj2) {
        return compareBySizeAscending((ItemWrapper)obj1, (ItemWrapper)obj2);
    }
}
