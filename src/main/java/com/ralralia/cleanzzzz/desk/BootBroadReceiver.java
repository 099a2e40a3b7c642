package com.ralralia.cleanzzzz.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.cleanzzzz.statistics.ToolApp;

public class BootBroadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean runResume = false;
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			runResume = true;
		}
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			runResume = true;
		}
		if (runResume) {
			ToolApp.startup(1);
		}
		if (runResume) {
			Intent intentService = new Intent();
			intentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentService.setClass(context, FloatService.class);
			context.startService(intentService);
		}
	}

}
