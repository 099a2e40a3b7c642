package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppInfo2;

public class ItemEvent extends ActionEvent{
	private AppInfo2 item;
	Integer action;
	final WhiteListManager owner;
	public ItemEvent(WhiteListManager manager,
			int action, AppInfo2 item) {
		owner = manager;
		this.action = action;
		this.item = item;
	}

	public AppInfo2 getItem() {
		return item;
	}
	
}
