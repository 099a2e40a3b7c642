package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.Context;
import android.os.Handler;

import com.ralralia.cleanzzzz.lite.func.action.AutoStartScanner;
import com.ralralia.cleanzzzz.lite.func.event.AutoStartEvent;

import de.greenrobot.event.EventBus;

/**
 * Loads the apps that start at boot in the background (AutoStartScanner) and hands them to the
 * caller's handler: obj is the list of AppEntry entries, count their number.
 */
public class StartupHelper {

	private static StartupHelper instance;

	public int count;
	private Handler handler;

	public static synchronized StartupHelper getInstance() {
		if (instance == null) {
			instance = new StartupHelper();
		}
		return instance;
	}

	public synchronized void load(Context context, Handler handler) {
		this.handler = handler;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		new Thread(new AutoStartScanner("startup")).start();
	}

	public synchronized void onEvent(AutoStartEvent event) {
		EventBus.getDefault().unregister(this);
		count = event.getItems().size();
		handler.obtainMessage(0, event.getItems()).sendToTarget();
	}
}
