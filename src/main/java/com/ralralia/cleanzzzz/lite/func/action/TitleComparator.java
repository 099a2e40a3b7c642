/*
 * Orders SoftCacheItem wrappers by title under the default locale's collation. Items with equal
 * titles are ordered by whether they have a subtitle and then by size, largest first.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class TitleComparator implements Comparator {
    private RuleBasedCollator collator;
    final SortItemsTask owner;

    public TitleComparator(SortItemsTask sortItemsTask) {
        this.owner = sortItemsTask;
        this.collator = ((RuleBasedCollator) Collator.getInstance(Locale.getDefault()));
    }

    public int compareByTitle(ItemWrapper first, ItemWrapper second) {
        SoftCacheItem softCacheItemA = (SoftCacheItem) first
                .getData();
        SoftCacheItem softCacheItemB = (SoftCacheItem) second
                .getData();
        CollationKey collationKeyA = this.collator.getCollationKey(softCacheItemA.getTitle());
        CollationKey collationKeyB = this.collator.getCollationKey(softCacheItemB.getTitle());
        // The collator's comparison of the titles decides first, so "apple" precedes "Banana"
        // regardless of case.
        int value = this.collator.compare(collationKeyA.getSourceString(),
                collationKeyB.getSourceString());
        if (value != 0) {
            return value;
        }
        // TextUtils.isEmpty is true for both null and "", so a missing subtitle and an empty one
        // count the same.
        boolean isEmptyA = TextUtils.isEmpty(softCacheItemA.getSubtitle());
        boolean isEmptyB = TextUtils.isEmpty(softCacheItemB.getSubtitle());
        // With equal titles and matching subtitle presence, size decides: 50 against 20 gives -1,
        // placing the 50 first.
        if (isEmptyA == isEmptyB) {
            if (softCacheItemA.getSize() > softCacheItemB.getSize())
                return -1;
            if (softCacheItemA.getSize() == softCacheItemB.getSize())
                return 0;
            return 1;
        }
        // Otherwise the item without a subtitle sorts before the one that has a subtitle.
        if (isEmptyA)
            return -1;
        if (isEmptyB)
            return 1;
        return value;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByTitle((ItemWrapper) obj1, (ItemWrapper) obj2);
    }
}
