/*
 * Sorts the caller's list in place with the comparator chosen by sortMode, then posts a
 * SortDoneEvent even when the list is null or empty or the mode is unknown.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.SortDoneEvent;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Collections;
import java.util.List;

/**
 * 组件排序
 *
 */
public class ResultSorter extends ActionTask {
	private List<ItemWrapper> items;
	private int sortMode;

	public ResultSorter(String tag, List<ItemWrapper> items, int sortMode) {
		super(tag);
		this.items = items;
		this.sortMode = sortMode;
	}

	@Override
	public Integer doAction() {
		// sort list data
		if (items != null && !items.isEmpty()) {
			// Modes 0 and 2 use the long-value comparators ascending and descending, 1 and 3 the
			// name comparators, 4 the int-value one and 5 score; other values leave the order
			// unchanged.
			if (sortMode == 1) {
				Collections.sort(items, new NameAscComparator(this));
			} else if (sortMode == 3) {
				Collections.sort(items, new NameDescComparator(this));
			} else if (sortMode == 0) {
				Collections.sort(items, new LongValueAscComparator(this));
			} else if (sortMode == 2) {
				Collections.sort(items, new LongValueDescComparator(this));
			} else if (sortMode == 4) {
				Collections.sort(items, new IntValueComparator(this));
			} else if (sortMode == 5) {

				Collections.sort(items, new ScoreComparator(this));
			}
		}
		SortDoneEvent event = new SortDoneEvent();
		notifyEvent(event);

		return super.doAction();
	}
}
