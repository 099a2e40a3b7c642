package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppInfo2;

public class ItemEvent extends ActionEvent{
	private AppInfo2 item;
	Integer action;
	final WhiteListManager owner;
	public ItemEvent(WhiteListManager paramWhiteListManager,
			int paramInt, AppInfo2 paramItemWrapper) {
		owner = paramWhiteListManager;
		action = paramInt;
		item = paramItemWrapper;
	}

	public AppInfo2 getItem() {
		return item;
	}
	
}
