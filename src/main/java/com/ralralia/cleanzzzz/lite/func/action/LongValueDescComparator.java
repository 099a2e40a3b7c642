/*
 * Raw Comparator ordering ItemWrapper items by the wrapped AppEntry's size, largest first;
 * arguments of other types throw ClassCastException.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.Comparator;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

public class LongValueDescComparator implements Comparator {

    final ResultSorter host;

    public LongValueDescComparator(ResultSorter sorter) {
        host = sorter;
    }

    public int compareItems(ItemWrapper item0, ItemWrapper item1) {

        long value0 = ((AppEntry) item0.getItem()).getSize();
        long value1 = ((AppEntry) item1.getItem()).getSize();
        // Testing value1 > value0 reverses the ascending order: sizes 100 and 250 give 1, so 250
        // sorts first.
        return value1 > value0 ? 1 : (value0 == value1 ? 0 : -1);
    };

    public int compare(Object item0, Object item1) {
	return compareItems((ItemWrapper)item0,(ItemWrapper)item1);
    };

}
