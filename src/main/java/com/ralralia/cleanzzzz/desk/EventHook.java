package com.ralralia.cleanzzzz.desk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the screen turning on and off (a receiver registered while the hook lives) and
 * passes both on to the callback.
 */
class EventHook {
	private final Context context;
	private ScreenStateReceiver receiver;
	ScreenListener screenListener;

	EventHook(Context context) {
		this.context = context;
	}

	void setCallback(ScreenListener listener) {
		screenListener = listener;
		if (receiver == null) {
			receiver = new ScreenStateReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(receiver, filter);
		}
	}

	void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
