/*
 * Raw Comparator ordering ItemWrapper items alphabetically by the wrapped AppEntry's name, using
 * the collator for the default locale captured at construction.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

public class NameAscComparator implements Comparator {

    final ResultSorter host;

    public NameAscComparator(ResultSorter sorter) {
        host = sorter;
        // The locale is fixed here; a later change of the default locale does not affect this
        // instance.
        collator = (RuleBasedCollator) Collator.getInstance(Locale.getDefault());
    }

    private RuleBasedCollator collator;

    public int compareItems(ItemWrapper item0, ItemWrapper item1) {
        CollationKey key0 = collator.getCollationKey(((AppEntry) item0.getItem()).getName());
        CollationKey key1 = collator.getCollationKey(((AppEntry) item1.getItem()).getName());
        // Collation keys are built, but only their source strings are compared, so the result
        // equals comparing the two names directly with the collator.
        return collator.compare(key0.getSourceString(), key1.getSourceString());
    };

    public int compare(Object item0, Object item1) {
        return compareItems((ItemWrapper)item0,(ItemWrapper)item1);
    };
};
