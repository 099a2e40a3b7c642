package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
	final ResultSorter owner;

	public ScoreComparator(ResultSorter owner) {
		this.owner = owner;
	}

	/**
	 * Higher score comes first: scores 80 and 95 return 1, so 95 sorts ahead. Each item must wrap
	 * an AppEntry, or the cast throws.
	 */
	public int compareScore(ItemWrapper i1, ItemWrapper i2) {
		int comment1 = ((AppEntry) i1.getItem()).getScore();
		int comment2 = ((AppEntry) i2.getItem()).getScore();
		if (comment2 > comment1) {
			return 1;
		} else if (comment1 == comment2) {
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareScore((ItemWrapper) obj1, (ItemWrapper) obj2);
	}
}
