package com.ralralia.cleanzzzz.lite.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ralralia.cleanzzzz.lite.BaseApplication;

/**
 * The app's version, the device memory and the screen brightness setting.
 */
public class AppVersion {

	/**
	 * The installed versionName of this app, "" when it cannot be read.
	 */
	public static String getVersionName() {
		Context context = BaseApplication.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static MemInfo fetchMemInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		MemInfo mem = new MemInfo();
		mem.totalMem = info.totalMem;
		mem.availMem = info.availMem;
		return mem;
	}

	/**
	 * 0 manual, 1 automatic.
	 */
	public static int getBrightnessMode(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
	}

	public static void setBrightnessMode(Context context, int mode) {
		putSetting(context, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
	}

	/**
	 * 0 to 255.
	 */
	public static int getBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
	}

	public static void setBrightness(Context context, int level) {
		putSetting(context, Settings.System.SCREEN_BRIGHTNESS, level);
	}

	/**
	 * Writing system settings needs the user's WRITE_SETTINGS grant; without it nothing changes.
	 */
	private static void putSetting(Context context, String name, int value) {
		try {
			Settings.System.putInt(context.getContentResolver(), name, value);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
