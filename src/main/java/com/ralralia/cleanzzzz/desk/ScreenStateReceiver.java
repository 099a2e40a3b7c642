/*
 * Forwards the system screen-on and screen-off broadcasts to owner.screenListener. Other actions
 * are stored in lastAction and ignored, and screenListener must already be set before a screen
 * broadcast arrives.
 */
package com.ralralia.cleanzzzz.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 屏幕开关状态接收器 */
class ScreenStateReceiver extends BroadcastReceiver {
	private String lastAction;
	final EventHook owner;

	ScreenStateReceiver(EventHook eventHook) {
		super();
		lastAction = null;
		owner = eventHook;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		lastAction = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {// 开屏
			owner.screenListener.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {// 锁屏
			owner.screenListener.onScreenOff();
		}
	}
}
