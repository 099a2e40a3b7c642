/*
 * Sorts a list of ItemWrapper entries in place by app label with CollatorComparator and posts an
 * empty SortDoneEvent; a null or empty list is left alone and posts nothing.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.SortDoneEvent;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Collections;
import java.util.List;

public class SortItemsAction extends ActionTask {
	private List<ItemWrapper> items;

	public SortItemsAction(String name, List<ItemWrapper> items) {
		super(name);
		this.items = items;
	}
	
	@Override
	protected Integer doAction(){
		if (items == null) {
			return super.doAction();
		}

		if (items.isEmpty()) {
			return super.doAction();
		}

		Collections.sort(items, new CollatorComparator(this));
		SortDoneEvent event = new SortDoneEvent();
		notifyEvent(event);
		return super.doAction();
	}

}
