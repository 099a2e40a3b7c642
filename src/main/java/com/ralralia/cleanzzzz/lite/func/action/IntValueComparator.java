/*
 * Raw Comparator that casts both arguments to ItemWrapper and orders them ascending by the wrapped
 * AppEntry's order value.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

public class IntValueComparator implements Comparator {

    final ResultSorter host;

    public IntValueComparator(ResultSorter sorter) {
        host = sorter;
    }

    /**
     * Orders ascending by getOrder. Both wrapped items must hold AppEntry, or the cast throws
     * ClassCastException.
     */
    public int compareItems(ItemWrapper item0, ItemWrapper item1) {
        int value0 = ((AppEntry) item0.getItem()).getOrder();
        int value1 = ((AppEntry) item1.getItem()).getOrder();
        // Comparing rather than subtracting cannot overflow; orders 3 and 7 give -1, and 7 and 3
        // give 1.
        return value0 > value1 ? 1 : (value0 == value1 ? 0 : -1);
    };

    public int compare(Object item0, Object item1) {
	return compareItems((ItemWrapper)item0,(ItemWrapper)item1);
    };
};
