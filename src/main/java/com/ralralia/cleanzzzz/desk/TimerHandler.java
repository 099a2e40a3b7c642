/*
 * Builds a repeating tick from Handler messages. start() posts message 0 after a fixed 1 s; each 0
 * calls onTick and, while running, reposts itself after intervalSeconds. stop() clears running and
 * drops any pending 0. Messages 1 and 2 only clear or set running, so a 1 lets the chain end after
 * the next tick.
 */
package com.ralralia.cleanzzzz.desk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * notify time helper
 * 
 */
public class TimerHandler extends Handler {

	private final Context context;

	/**
	 * repeat interval in seconds.
	 */
	private final int intervalSeconds;

	/**
	 * triggered event listener
	 */
	private TimerListener listener;

	/**
	 * repeat indicate
	 */
	private boolean running;

	public TimerHandler(Context context) {
		// Two-second interval with running already true, yet nothing ticks until start() posts the
		// first message.
		this(context, 2, true);
	}

	public TimerHandler(Context context, int intervalSeconds, boolean running) {
		super();
		this.context = context;
		this.intervalSeconds = intervalSeconds;
		this.running = running;
	}

	public void start() {
		running = true;
		sendEmptyMessageDelayed(0, 1000);
	}

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	public void stop() {
		running = false;
		removeMessages(0);
	}

	protected void notifyListener() {
		if (listener != null) {
			listener.onTick(this);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			notifyListener();
			if (running) {
				// The interval is in seconds, so the default 2 gives a 2000 ms delay.
				sendEmptyMessageDelayed(0, intervalSeconds * 1000);
			}
			break;
		case 1:
			running = false;
			break;
		case 2:
			running = true;
			break;
		default:
			break;
		}

	}
}
