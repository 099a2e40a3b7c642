/*
 * Lists every launcher activity and posts an AppLogEvent for each one outside this app's package
 * prefix, carrying the package, label, version name and install time. Labels come from
 * AppLabelCache first. On a miss the label is loaded from the ResolveInfo, or set to the package
 * name, and collected. All collected labels are written back in one putLabels call after the loop.
 * A package with several launcher activities yields one event per activity, and only the first
 * miss of such a package is collected.
 */
package com.ralralia.cleanzzzz.desk.task;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.desk.event.AppLogEvent;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.action.ActionTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherAppScanTask extends ActionTask {

	public LauncherAppScanTask(String key) {
		super(key);
	}

	@Override
	protected Integer doAction() {
		PackageManager pm = getPackageMgr();
		Intent u = new Intent(Intent.ACTION_MAIN, null);
		u.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveList = pm.queryIntentActivities(u, 0);
		if (resolveList == null) {
			return 0;
		}

		Iterator<ResolveInfo> it = resolveList.iterator();
		List<String> labels = new ArrayList<String>();
		List<String> pqualified = new ArrayList<String>();
		// isStop() is checked before each entry; an early stop still reaches putLabels with
		// whatever was collected.
		while (it.hasNext() && !isStop()) {
			ResolveInfo resolveInfo = it.next();
			if (resolveInfo == null
					|| resolveInfo.activityInfo == null
					|| resolveInfo.activityInfo.applicationInfo == null) {
				continue;
			}
			String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
			if (packageName.startsWith("com.ralralia.cleanzzzz")) {
				continue;
			}
			String fPackage = packageName;
			String prettyName = AppLabelCache.getInstance().getLabel(packageName);
			if (TextUtils.isEmpty(prettyName)) {
				prettyName = resolveInfo.loadLabel(pm).toString();
				if (TextUtils.isEmpty(prettyName)) {
					prettyName = fPackage;
				}
				// pqualified and labels are appended together so they stay parallel index for
				// index for putLabels.
				pqualified.add(packageName);
				labels.add(prettyName);

			}

			String versionName = "";
			long firstInstallTime = 0;

			PackageInfo pi = null;
			// If the package lookup fails, the event still goes out with versionName "" and
			// install time 0.
			try {
				pi = pm.getPackageInfo(packageName,
						PackageManager.GET_ACTIVITIES
								| PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (pi != null) {
				versionName = pi.versionName;
				firstInstallTime = pi.firstInstallTime;
				// A firstInstallTime below 1 is replaced by lastUpdateTime.
				if (firstInstallTime < 1) {
					firstInstallTime = pi.lastUpdateTime;
				}
			}
			AppLogEvent e = new AppLogEvent(fPackage, prettyName, versionName,
					firstInstallTime);
			notifyEvent(e);

		}
		AppLabelCache.getInstance().putLabels(pqualified, labels);
		return super.doAction();
	}

}
