package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;

/**
 * Receives the tag of each toggle command as ShellCommandTask runs it (msg.obj); the screen shows
 * the outcome when the run ends (ToggleCallback).
 */
class AutoHandler extends Handler {

	final AutoActivity activity;

	AutoHandler(AutoActivity activity) {
		this.activity = activity;
	}
}
