package com.ralralia.cleanzzzz.lite.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.ralralia.cleanzzzz.lite.BaseApplication;

/**
 * Stops running apps.
 */
public class ProcessKiller {

	/**
	 * The system only lets an app kill its own processes; for others it is a no-op.
	 */
	public static void killProcess(int pid) {
		Process.killProcess(pid);
	}

	/**
	 * Kills the package's background processes (KILL_BACKGROUND_PROCESSES).
	 */
	public static void killPackage(String packageName) {
		ActivityManager am = (ActivityManager) BaseApplication.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(packageName);
	}
}
