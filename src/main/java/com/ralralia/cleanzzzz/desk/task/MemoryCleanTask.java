/*
 * Kills running app processes, then the processes behind running services, and sums the private
 * dirty memory of each one killed. Both passes skip this app's package prefix and packages in the
 * two stored lists. Both also share processedPackages, so a package handled in the first pass is
 * never revisited in the second. Unless skipRecentCheck is set, packages for which
 * updatePackageTime returns true are left alone. Before the service pass a ProcessCountEvent is
 * posted; when reportDetail is set an ItemDetailEvent follows each kill, and a final
 * CleanResultEvent carries the total count and bytes.
 */
package com.ralralia.cleanzzzz.desk.task;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.desk.event.CleanResultEvent;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.action.ActionTask;
import com.ralralia.cleanzzzz.lite.func.event.ItemDetailEvent;
import com.ralralia.cleanzzzz.lite.func.event.ProcessCountEvent;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.lite.util.ProcessKiller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 全局内存清理任务
 * 
 * 
 */
public class MemoryCleanTask extends ActionTask {

	/**
	 * 详细回调
	 */
	private boolean reportDetail;
	/**
	 * False when the two-argument constructor is used, so the updatePackageTime check applies by
	 * default.
	 */
	private boolean skipRecentCheck;

	/**
	 * 构造方法
	 * 
	 * @param key
	 *            String
	 * @param reportDetail
	 *            boolean 详细回调
	 */
	public MemoryCleanTask(String key, boolean reportDetail) {
		super(key);
		this.reportDetail = reportDetail;
	}

	public MemoryCleanTask(String key, boolean reportDetail,
			boolean skipRecentCheck) {
		super(key);
		this.reportDetail = reportDetail;
		this.skipRecentCheck = skipRecentCheck;
	}

	/**
	 * 读取指定类型的包名列表
	 * 
	 * @param type
	 *            列表类型
	 * @return 包名列表
	 */
	public List<String> readPackageList(String type) {
		List<String> pkgList = PrefsStore.getWhiteList(type);
		return pkgList;
	}

	@Override
	protected Integer doAction() {
		List<String> wList = readPackageList("pwhite2");
		List<String> skipList = readPackageList("plock");
		// The combined size only sets the map's initial capacity; a package in both lists becomes
		// a single key.
		int totalSkipped = wList.size() + skipList.size();
		HashMap<String, Integer> pqualified = new HashMap<String, Integer>(
				totalSkipped);
		int entSize;
		for (entSize = 0; entSize < wList.size(); entSize++) {
			// The value 1 has no meaning; the later lookups only test whether a key is present.
			pqualified.put(wList.get(entSize), 1);
		}
		for (entSize = 0; entSize < skipList.size(); entSize++) {
			pqualified.put(skipList.get(entSize), 1);
		}

		PackageManager pm = getPackageMgr();
		ActivityManager am = getActivityMgr();

		// With no ActivityManager nothing is killed, no event is posted and 0 is returned.
		if (am != null) {
			BaseApplication.prepareMemoryScan();
			// One timestamp is taken up front and passed for every package in both passes.
			long lnow = System.currentTimeMillis();

			HashMap<String, Integer> processedPackages = new HashMap<String, Integer>();
			Integer sum = 0;

			/**
			 * 累加清理的内存
			 */
			long newMemory = 0;

			Iterator<ActivityManager.RunningAppProcessInfo> it = am.getRunningAppProcesses()
					.iterator();
			while (it.hasNext() && !isStop()) {
				ActivityManager.RunningAppProcessInfo pi = it.next();
				// A null entry ends the whole process pass rather than skipping that entry.
				if (pi == null) {
					break;
				}
				// Only the first package listed for a process is checked, marked and killed.
				String packageName = pi.pkgList[0];
				// 跳过本应用
				if (packageName.startsWith("com.ralralia.cleanzzzz")) {
					continue;
				}

				Integer excluded = pqualified.get(packageName);
				if (excluded != null) {
					continue;
				}

				if (processedPackages.get(packageName) != null) {
					continue;
				}
				// The package is marked before the recent-use and label checks, so even a package
				// skipped below is not reconsidered in the service pass.
				processedPackages.put(packageName, 0);

				if (!skipRecentCheck) {
					boolean found = AppLabelCache.getInstance().updatePackageTime(
							packageName, lnow);
					if (found == true) {
						continue;
					}
				}

				String prettyName = AppLabelCache.getInstance().getLabel(packageName);
				// A missing label is resolved and cached here, and the package is skipped when the
				// label equals its name ignoring case. This skip only happens on the run that
				// resolves the label; later runs get a non-empty cached label and go on to kill.
				if (TextUtils.isEmpty(prettyName)) {
					try {
						ApplicationInfo ai = pm.getApplicationInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
						prettyName = ai.loadLabel(pm).toString();

						if (TextUtils.isEmpty(prettyName)) {
							prettyName = packageName;
						}
					} catch (PackageManager.NameNotFoundException e) {
						prettyName = packageName;
					}
					AppLabelCache.getInstance().putLabel(packageName, prettyName);

					if (packageName.equalsIgnoreCase(prettyName)) {
						continue;
					}
				}

				Debug.MemoryInfo[] mInf = am
						.getProcessMemoryInfo(new int[] { pi.pid });

				// 单个进程占用的内存
				long processMemory = 0;
				if (null != mInf) {
					if (1 == mInf.length) {
						// getTotalPrivateDirty is in kB, so 5120 kB becomes 5,242,880 bytes; a
						// result not of length 1 counts as 0.
						processMemory = (mInf[0].getTotalPrivateDirty()) * 1024L;
						newMemory += processMemory;
					}
				}

				int pid = pi.pid;
				// The process is killed by pid and then its whole package is killed as well.
				ProcessKiller.killProcess(pid);
				ProcessKiller.killPackage(packageName);
				// sum numbers the kills from 1, so each ItemDetailEvent carries its running
				// index.
				sum = sum + 1;
				if (reportDetail) {
					ItemDetailEvent clearEvent = new ItemDetailEvent(sum, packageName,
							prettyName, processMemory);
					notifyEvent(clearEvent);
				}
			}

			/**
			 * 再处理运行中的服务
			 */
			List<ActivityManager.RunningServiceInfo> lrs = am.getRunningServices(1 << 8);
			// getRunningServices(1 << 8) returns at most 256 entries; the count event reports that
			// raw list size before any filtering, not the number of kills.
			ProcessCountEvent countEvent = new ProcessCountEvent(lrs.size());
			notifyEvent(countEvent);

			Iterator<ActivityManager.RunningServiceInfo> itLrs = lrs.iterator();

			while (itLrs.hasNext() && !isStop()) {

				ActivityManager.RunningServiceInfo rsi = itLrs.next();
				if (rsi == null) {
					break;
				}
				// The service pass keys on the service component's package rather than a process
				// package list.
				String packageName = rsi.service.getPackageName();
				// 跳过本应用
				if (packageName.startsWith("com.ralralia.cleanzzzz")) {
					continue;
				}

				Integer excluded = pqualified.get(packageName);
				if (excluded != null) {
					continue;
				}

				if (processedPackages.get(packageName) != null) {
					continue;
				}
				// The same map as the process pass, so packages already handled there were skipped
				// just above.
				processedPackages.put(packageName, 0);

				if (!skipRecentCheck) {
					boolean found = AppLabelCache.getInstance().updatePackageTime(
							packageName, lnow);
					if (found == true) {
						continue;
					}
				}

				String prettyName = AppLabelCache.getInstance().getLabel(packageName);
				if (TextUtils.isEmpty(prettyName)) {
					try {
						ApplicationInfo ai = pm.getApplicationInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
						prettyName = ai.loadLabel(pm).toString();
						if (TextUtils.isEmpty(prettyName)) {
							prettyName = packageName;
						}
					} catch (PackageManager.NameNotFoundException e) {
						prettyName = packageName;
					}
					AppLabelCache.getInstance().putLabel(packageName, prettyName);
					if (packageName.equalsIgnoreCase(prettyName)) {
						continue;
					}
				}

				Debug.MemoryInfo[] mInf = am
						.getProcessMemoryInfo(new int[] { rsi.pid });

				// 单个进程占用的内存
				long processMemory = 0;
				if (null != mInf) {
					if (1 == mInf.length) {
						processMemory = (mInf[0].getTotalPrivateDirty()) * 1024L;
						newMemory += processMemory;
					}
				}

				int pid = rsi.pid;
				ProcessKiller.killProcess(pid);
				ProcessKiller.killPackage(packageName);
				// Numbering continues from the process pass, e.g. after 3 process kills the first
				// service kill is 4.
				sum = sum + 1;

				if (reportDetail) {
					// 单次回调
					ItemDetailEvent clearEvent = new ItemDetailEvent(sum, packageName,
							prettyName, processMemory);
					notifyEvent(clearEvent);
				}
			}

			// 全部完成
			CleanResultEvent fus = new CleanResultEvent(sum, newMemory);
			notifyEvent(fus);
		}
		// Returns 0 whatever was killed, instead of the base doAction result.
		return 0;
	}
}
