/*
 * Decides which network reports to send on startup and sends them on a new thread. startup()
 * checks the network, reads day-keyed preference flags and hands the resulting flags to
 * ActiveStartupTask, which calls back into realActive, realStartup and realCheckup. Those methods
 * fill a statistics record from package info, the decoded manifest channel and device identifiers,
 * then pass it to the record's own network sender.
 */
package com.ralralia.cleanzzzz.statistics;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.func.event.CheckUpdateEvent;
import com.ralralia.cleanzzzz.lite.util.NetworkState;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.statistics.utils.PhysicsInfo;
import com.ralralia.cleanzzzz.stats.ActiveStatistics;
import com.ralralia.cleanzzzz.stats.StartupStatistics;
import com.ralralia.cleanzzzz.util.UpdateChecker;

import java.util.Date;

public class ToolApp {

	private static void doComboThread(boolean doActive, boolean doStartup,
			int type, boolean doCheckup) {
		new Thread(new ActiveStartupTask(doActive, doStartup, type, doCheckup))
				.start();
	}

	private static void doStartup(int type) {
		new Thread(new StartupTask(type)).start();
	}

	public static void logActive() {
		PrefsStore.setAppActive(1);
	}

	public static void logStartup(int type) {
		String strType = "";
		// Type 1 maps to "auto" and any other value to "manu"; the key is the day string plus that
		// suffix, the same key startup() reads.
		if (type == 1) {
			strType = "auto";
		} else {
			strType = "manu";
		}
        PrefsStore.setIntByKey(ToolAgent.getCurDate(new Date()) + strType, 1);
	}

	static void realActive() throws PackageManager.NameNotFoundException {
		ActiveStatistics activity = new ActiveStatistics();
		String packageName = BaseApplication.getContext().getPackageName();
		activity.setTitle(packageName);
		String versionName = BaseApplication.getContext().getPackageManager()
				.getPackageInfo(packageName, 0).versionName;
		activity.setDetail(versionName);

		String chl = ToolAgent.getAppChannel();
		int nchl = 0;
		if (chl != null) {
			try {
				// Integer.decode accepts decimal, "0x" hex and leading-zero octal, so "0x10" gives
				// 16; a value that does not parse leaves the channel at 0.
				nchl = Integer.decode(chl);
			} catch (Exception e) {
			}
		}
		// Priority 1 when the app carries FLAG_SYSTEM, otherwise 2.
		boolean isSystemApp = (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) > 0;
		int priority = isSystemApp ? 1 : 2;
		activity.setPriority(priority);
		activity.setState(nchl);
		String imei = PhysicsInfo.getInfo(BaseApplication.getContext()).getImei();
		activity.setName(imei);
		String mac = PhysicsInfo.getInfo(BaseApplication.getContext()).getMac();
		activity.setCategory(mac);
		activity.createEncrypter().startNetWork(activity);
	}

	static void realCheckup() {
		try {
			// The day key with suffix "checkupdate" is written whether or not an update was found;
			// an exception returns before the write.
			if (UpdateChecker.checkForUpdate(BaseApplication.getContext())) {
				de.greenrobot.event.EventBus.getDefault().post(new CheckUpdateEvent());
			}
			String strType = "checkupdate";
            PrefsStore.setIntByKey(ToolAgent.getCurDate(new Date()) + strType, 1);
		} catch (Exception e) {
			return;
		}
	}

	static void realStartup(int type) {
		StartupStatistics startup = new StartupStatistics();
		// The startup type goes into the count field and the decoded channel into the delay field.
		startup.setCount(type);

		String chl = ToolAgent.getAppChannel();
		int nchl = 0;
		if (chl != null) {
			try {
				nchl = Integer.decode(chl);
			} catch (Exception e) {
			}
		}
		startup.setDelay(nchl);
		startup.createEncrypter().startNetWork(startup);
	}

	public static void startup(int type) {
		// Without network nothing is sent and no flags are read.
		if (!NetworkState.isAvailable(false)) {
			return;
		}

		boolean doActive = false;
		if (0 == PrefsStore.getAppActive()) {
			doActive = true;
		}

		boolean doStartup = false;
		boolean doCheckup = false;
		String strType = "";
		// Automatic startups (type 1) never send the activation report, even if activation is not
		// yet recorded.
		if (type == 1) {
			strType = "auto";
			doActive = false;
		} else {
			strType = "manu";
		}
		int nStartup = PrefsStore.getIntByName(ToolAgent.getCurDate(new Date()) + strType, 0);
		// Startup and update check run only while today's key for this type reads 0. This method
		// does not set that key itself, so repeat calls on the same day keep sending until it is
		// set (logStartup writes this same key).
		if (nStartup == 0) {
			doStartup = true;
			doCheckup = true;
		}

		strType = "checkupdate";
		PrefsStore.getIntByName(ToolAgent.getCurDate(new Date()) + strType, 0);
		// A thread is started even when all three flags are false; it then does nothing.
		doComboThread(doActive, doStartup, type, doCheckup);
	}
}
