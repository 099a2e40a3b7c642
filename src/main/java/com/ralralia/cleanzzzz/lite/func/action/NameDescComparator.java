/*
 * Raw Comparator ordering ItemWrapper items by the wrapped AppEntry's name in reverse alphabetical
 * order, using the default-locale collator captured at construction.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

public class NameDescComparator implements Comparator {

    final ResultSorter host;

    public NameDescComparator(ResultSorter sorter) {
        host = sorter;
        // The default locale is read only once, here.
        collator = (RuleBasedCollator) Collator.getInstance(Locale.getDefault());
    }

    private RuleBasedCollator collator;

    public int compareItems(ItemWrapper item0, ItemWrapper item1) {
        CollationKey key0 = collator.getCollationKey(((AppEntry) item0.getItem()).getName());
        CollationKey key1 = collator.getCollationKey(((AppEntry) item1.getItem()).getName());
        // Passing key1 before key0 reverses the order: for the names Alpha and Beta the result is
        // positive, so Beta sorts first.
        return collator.compare(key1.getSourceString(), key0.getSourceString());
    };

    public int compare(Object item0, Object item1) {
        return compareItems((ItemWrapper)item0,(ItemWrapper)item1);
    };

}
