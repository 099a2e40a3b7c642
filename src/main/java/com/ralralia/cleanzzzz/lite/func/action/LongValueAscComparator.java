/*
 * Raw Comparator ordering ItemWrapper items by the wrapped AppEntry's size, smallest first; an
 * argument of any other type throws ClassCastException.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.Comparator;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

public class LongValueAscComparator implements Comparator {

    final ResultSorter host;

    public LongValueAscComparator(ResultSorter sorter) {
        host = sorter;
    }

    public int compareItems(ItemWrapper item0, ItemWrapper item1) {
        long value0 = ((AppEntry) item0.getItem()).getSize();
        long value1 = ((AppEntry) item1.getItem()).getSize();
        // Sizes 100 and 250 give -1, so 100 sorts first; equal sizes give 0.
        return value0 > value1 ? 1 : (value0 == value1 ? 0 : -1);
    };

    public int compare(Object itemObj, Object item1) {
	return compareItems((ItemWrapper) itemObj, (ItemWrapper) item1);
    };

}
