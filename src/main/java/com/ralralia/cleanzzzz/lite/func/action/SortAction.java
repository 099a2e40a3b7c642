/*
 * Sorts a list of ItemWrapper in place on the task's thread; sortMode 0, 1 or 2 picks
 * FlagThenSizeComparator, NameComparator or CountComparator.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.Collections;
import java.util.List;

import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

public class SortAction extends ActionTask {
	private int sortMode;

	private List<ItemWrapper> items;

	public SortAction(String tag, List<ItemWrapper> list, int sortMode) {
		super(tag);
		this.items = list;
		this.sortMode = sortMode;
	}

	protected Integer doAction() {

		// A null or empty list, or any other mode, leaves the list untouched.
		if (items == null) {
			return 0;
		}

		if (items.size() < 1)
			return 0;

		if (this.sortMode == 0) {
			Collections.sort(items, new FlagThenSizeComparator(this));
		} else if (this.sortMode == 1) {
			Collections.sort(items, new NameComparator(this));
		} else if (sortMode == 2) {
			Collections.sort(items, new CountComparator(this));
		}
		return super.doAction();
	}

}
