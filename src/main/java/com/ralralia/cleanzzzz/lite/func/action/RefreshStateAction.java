/*
 * Calls DesktopHelper.updatePwhiteList with the application context, then stores 1 through
 * PrefsStore.setWhiteInit, so the flag is set only after the update call returns.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.DesktopHelper;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

public class RefreshStateAction extends ActionTask {

	public RefreshStateAction(String name) {
		super(name);
	}
	
	@Override
	protected Integer doAction(){
		Context ctx = BaseApplication.getContext();
		DesktopHelper.updatePwhiteList(ctx);
		PrefsStore.setWhiteInit(1);
		return super.doAction();
	}
}
