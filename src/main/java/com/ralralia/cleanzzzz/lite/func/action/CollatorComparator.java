package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders ItemWrapper items by their AppEntry app label, using the collation rules of the default
 * locale taken at construction.
 */
public class CollatorComparator implements Comparator{
	final SortItemsAction owner;
	private RuleBasedCollator collator;

	public CollatorComparator(SortItemsAction owner) {
		this.owner = owner;
		// Throws ClassCastException if that locale's collator is not rule-based.
		this.collator = (RuleBasedCollator) Collator.getInstance(Locale.getDefault());
	}

	public int compareItems(ItemWrapper lhs, ItemWrapper rhs) {
		CollationKey lhsKey = this.collator.getCollationKey(((AppEntry) lhs
				.getData()).getAppLabel());
		CollationKey rhsKey = this.collator.getCollationKey(((AppEntry) rhs
				.getData()).getAppLabel());

		return this.collator.compare(lhsKey.getSourceString(),
				rhsKey.getSourceString());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be ItemWrapper holding AppEntry data, or the casts throw.
		return compareItems((ItemWrapper) lhs, (ItemWrapper) rhs);
	}

}
