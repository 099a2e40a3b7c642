package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;
import android.os.Message;

/**
 * ResActivity's one-second timeout tick: each message lets the activity check its timer.
 */
class UpdateHandler extends Handler {
	final ResActivity activity;

	UpdateHandler(ResActivity resActivity) {
		activity = resActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.checkTimer();
	}
}
