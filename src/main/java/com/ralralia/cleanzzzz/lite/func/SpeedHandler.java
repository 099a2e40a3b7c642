/*
 * Shows each message's object as text in the speed screen's message box on the handler's thread;
 * MemoryPollThread sends these texts.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;
import android.os.Message;

class SpeedHandler extends Handler {
	
	final SpeedActivity activity;
	
	SpeedHandler(SpeedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.msgBox.showMessage(msg.obj.toString());
	}
}
