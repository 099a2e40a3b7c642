/*
 * Static entry points for the statistics code. It stores the first activation time in preferences
 * and reads the channel and app key from manifest meta-data on first use. It formats dates into
 * the day and time strings used to build preference keys, and forwards activity enter and leave
 * events to the ToolCount singleton.
 */
package com.ralralia.cleanzzzz.statistics;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolAgent {
	public static String appkey = "";
	public static String appchannel = "";

	/**
	 * 已经激活
	 */
	public static void activeDevice(Context context) {
		// A stored time of 0 means no activation has been recorded yet; later calls leave the
		// stored value alone, so it keeps the first activation time.
		long firstTime = PrefsStore.getActiveTime();
		long lastTime = System.currentTimeMillis();
		if (firstTime == 0) {
            PrefsStore.setActiveTime(System.currentTimeMillis());
		}
	}

	public static String getAppChannel() {
		// Only an empty cached value triggers the meta-data lookup; whatever the lookup returns,
		// including null, is returned on later calls without another lookup.
		if ("".equalsIgnoreCase(appchannel)) {
			appchannel = ApkInstaller.getMetaValue(BaseApplication.getContext(), "TOOL_CHANNEL");
		}
		return appchannel;
	}

	public static String getAppkey() {
		if ("".equalsIgnoreCase(appkey)) {
			appkey = ApkInstaller.getMetaValue(BaseApplication.getContext(), "TOOL_APPKEY");
		}
		return appkey;
	}

	public static String getCurDate(Date dt) {
		// Builds an eight-digit, zero-padded year-month-day string; ToolApp and ToolCount use it
		// alone or with a suffix as a once-per-day preference key. Each call creates a new
		// formatter because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	}

	public static String getCurTime(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		return sdf.format(dt);
	}

	public static void initDevice(Context context) {
		// Activation is recorded only while the first-run flag reads 0; any failure is swallowed
		// so device setup continues.
		if (0 == PrefsStore.getFirstFlag()) {
			try {
				activeDevice(context);
			} catch (Exception e) {
			} catch (Error e) {
			}
		}

		int pid = android.os.Process.myPid();
		try {
			String pkgname = context.getPackageName();
			pkgstart(context, pid, pkgname);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * 记录用户操作
	 */
	public static void logOper(Context context, String pkgname,
			String clsname, String mode) {

		ToolCount.instance().logOper(pkgname, clsname, mode);
	}

	public static void onOper(Context context, String cls, String mode) {
		String pkgname = context.getPackageName();
		logOper(context, pkgname, cls, mode);
	}

	public static void onPause(Context context) {
		// The context's class name identifies the screen; these "leave" and "enter" records reach
		// storage only while ToolCount counting is enabled.
		String clsname = context.getClass().getName();
		String pkgname = context.getPackageName();
		logOper(context, pkgname, clsname, "leave");
	}

	public static void onResume(Context context) {
		String clsname = context.getClass().getName();
		String pkgname = context.getPackageName();
		logOper(context, pkgname, clsname, "enter");
	}

	public static void pkgstart(Context context, int pid, String pkgname) {
	}
}
