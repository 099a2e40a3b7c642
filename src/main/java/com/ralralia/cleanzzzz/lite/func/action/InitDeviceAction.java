/*
 * Runs ToolAgent device setup with the application context, then finishes through the base
 * doAction.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.statistics.ToolAgent;

public class InitDeviceAction extends ActionTask {

	public InitDeviceAction(String name) {
		super(name);
	}
	
	@Override
	protected Integer doAction(){
		Context ctx = BaseApplication.getContext();
		ToolAgent.initDevice(ctx);
		return super.doAction();
	}
}
