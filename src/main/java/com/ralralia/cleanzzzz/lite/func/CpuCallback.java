package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;
import android.os.Message;

/**
 * Draws a refresh of the CPU monitor: arg1 is the CPU load and arg2 the memory in use, in percent.
 */
class CpuCallback implements Handler.Callback {

	private final CpuMonitorActivity activity;

	CpuCallback(CpuMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.showCpuLoad(msg.arg1);
		activity.showMemoryLoad(msg.arg2);
		return true;
	}
}
