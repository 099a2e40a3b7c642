/*
 * Reports system memory in a ReportEvent and, when labels are cached, adds the memory held by
 * running processes of recently cleaned packages. It collects one pid per such package from
 * running processes and then running services, asks the ActivityManager for their memory and sums
 * it into the MemInfo. It then broadcasts the used percent before posting the event.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Debug;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.func.event.ReportEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMemoryAction extends ActionTask {

	public SystemMemoryAction(String name) {
		super(name);
	}

	@Override
	protected Integer doAction() {
		MemInfo mInfo = AppVersion.fetchMemInfo(BaseApplication.getContext());
		BaseApplication application = BaseApplication.getApplication();

		List<Integer> pids = new ArrayList<>();
		ActivityManager mActivityManager;

		// With no labels cached the report goes out at once, without process memory and without
		// the broadcast.
		if (AppLabelCache.getInstance().getCount() < 1) {
			ReportEvent event = new ReportEvent(mInfo);
			notifyEvent(event);
			return 0;
		}

		Map<String, Integer> map = new HashMap<>();
		// One timestamp is shared by every isRecentlyCleaned check in both loops.
		long current = System.currentTimeMillis();

		getPackageMgr();
		mActivityManager = getActivityMgr();

		List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
		boolean isFound;
		for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
			if (processInfo == null) {
				break;
			}
			String pkg = processInfo.pkgList[0];
			int pid = processInfo.pid;

			// skip this app's own processes
			if (pkg.startsWith("com.ralralia.cleanzzzz")) {
				continue;
			}

			isFound = AppLabelCache.getInstance().isRecentlyCleaned(pkg, current);
			if (!isFound) {
				continue;
			}

			// The map keeps the first pid seen per package across both loops, so a package with
			// several processes or services counts once.
			if (map.get(pkg) != null) {
				continue;
			}

			pids.add(pid);
			map.put(pkg, pid);
		}

		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningServiceInfo> servProceses = mActivityManager.getRunningServices(256);
		for (ActivityManager.RunningServiceInfo servProcess : servProceses) {
			if (servProcess == null) {
				break;
			}
			String pkg = servProcess.service.getPackageName();
			int pid = servProcess.pid;
			isFound = AppLabelCache.getInstance().isRecentlyCleaned(pkg, current);
			if (!isFound) {
				continue;
			}
			if (map.get(pkg) != null) {
				continue;
			}
			pids.add(pid);
			map.put(pkg, pid);
		}
		int pidSize = pids.size();

		if (pidSize > 0) {
			final int[] pidArrays = new int[pidSize];
			for (int i = pidSize - 1; i >= 0; i--) {
				pidArrays[i] = pids.get(i);
			}
			Debug.MemoryInfo[] procesMemInfo = mActivityManager.getProcessMemoryInfo(pidArrays);
			long mem = 0;
			for (; pidSize > 0; pidSize--) {
				// getTotalPrivateDirty is in kilobytes, so multiplying by 1024L gives bytes: two
				// processes with 1500 and 500 KB give 2,048,000.
				mem += procesMemInfo[pidSize - 1].getTotalPrivateDirty() * 1024L;
			}
			mInfo.setProcessMem(mem);
		}
		// The broadcast carries the used percent under the extra "memper".
		Intent intent = new Intent("ACTION_SYSMEM_UPDATE");
		intent.putExtra("memper", mInfo.getUsedPercent());
		application.sendBroadcast(intent);

		ReportEvent event = new ReportEvent(mInfo);
		notifyEvent(event);

		return super.doAction();
	}
}
