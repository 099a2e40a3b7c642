/*
 * Orders ItemWrapper entries holding AppItem data by count, largest first. SortAction supplies the
 * owner.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

class CountComparator implements Comparator {
    final SortAction owner;

    CountComparator(SortAction sortAction) {
        this.owner = sortAction;
    }

    public int compareByCount(ItemWrapper first, ItemWrapper second) {
        AppItem item1 = (AppItem)first.getData();
        AppItem item2 = (AppItem)second.getData();
        // A wrapper with null data compares as equal to anything, so such entries keep their
        // relative place under a stable sort.
        if (item1 == null)
            return 0;
        if (item2 == null)
            return 0;
        // For counts 5 and 2 this returns -1, so the item with 5 is placed first.
        if (item1.getCount() > item2.getCount())
            return -1;
        if (item1.getCount() < item2.getCount())
            return 1;
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByCount((ItemWrapper)o1, (ItemWrapper)o2);
    }
}
