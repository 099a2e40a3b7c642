package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system settings screen of a quick switch. newTask is needed when the context is not
 * an activity (the floating window's service).
 */
public class SwitchHelper {

	private static void open(Context context, String action, boolean newTask) {
		Intent intent = new Intent(action);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openSync(Context context, boolean newTask) {
		open(context, Settings.ACTION_SYNC_SETTINGS, newTask);
	}

	public static void openBrightness(Context context, boolean newTask) {
		open(context, Settings.ACTION_DISPLAY_SETTINGS, newTask);
	}

	public static void openBluetooth(Context context, boolean newTask) {
		open(context, Settings.ACTION_BLUETOOTH_SETTINGS, newTask);
	}

	public static void openLocation(Context context, boolean newTask) {
		open(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS, newTask);
	}
}
