package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.ralralia.cleanzzzz.lite.BaseApplication;

/**
 * The memory a running process holds.
 */
public class ProcessMemUtil {

	/**
	 * The process's private dirty memory in bytes, as the memory report counts it.
	 */
	public static long getProcessMem(int pid) {
		ActivityManager am = (ActivityManager) BaseApplication.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] { pid });
		return infos[0].getTotalPrivateDirty() * 1024L;
	}
}
