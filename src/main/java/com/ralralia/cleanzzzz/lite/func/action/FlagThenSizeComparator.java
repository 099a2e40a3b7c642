/*
 * Orders AppItem wrappers so that flagged items come before unflagged ones, and within each group
 * larger sizes come first.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

class FlagThenSizeComparator implements Comparator {
    final SortAction owner;

    FlagThenSizeComparator(SortAction sortAction) {
        this.owner = sortAction;
    }

    public int compareByFlagAndSize(ItemWrapper first, ItemWrapper second) {
        AppItem item1 = (AppItem)first.getData();
        AppItem item2 = (AppItem)second.getData();
        // Null data on either side reports the two as equal instead of throwing.
        if (item1 == null)
            return 0;
        if (item2 == null)
            return 0;
        // Size only decides when both items share the same flag: sizes 10 and 30, both flagged,
        // give 1, so the 30 goes first.
        if (item1.isFlagged() == item2.isFlagged()) {
            if (item1.getSize() > item2.getSize())
                return -1;
            if (item1.getSize() < item2.getSize())
                return 1;
            return 0;
        }
        // The flags differ here, so the flagged side wins whatever its size.
        if (item1.isFlagged())
            return -1;
        return 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByFlagAndSize((ItemWrapper)o1, (ItemWrapper)o2);
    }
}
