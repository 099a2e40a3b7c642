/*
 * Event carrying one AppEntry and an action; WhiteListManager moves the entry into the white group
 * when the action is 1 and back to the common group otherwise.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

public class ItemEvent extends ActionEvent{
	private AppEntry item;
	Integer action;
	final WhiteListManager owner;
	public ItemEvent(WhiteListManager manager,
			int action, AppEntry item) {
		owner = manager;
		this.action = action;
		this.item = item;
	}

	public AppEntry getItem() {
		return item;
	}
	
}
