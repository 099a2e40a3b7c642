/*
 * Posts an AppEvent for each app, either by walking every installed application and caching its
 * label, or, when allApps is false, by replaying the package names and labels already held in
 * AppLabelCache.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.event.AppEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装软件列表
 * 
 */
public class InstalledAppList extends ActionTask {

	private final boolean allApps;

	public InstalledAppList(String tag, boolean allApps) {
		super(tag);
		this.allApps = allApps;
	}

	@Override
	protected Integer doAction() {
		PackageManager pm = getPackageMgr();
		BaseApplication.getInstance();
		if (allApps) {
			// GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data.
			List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			if (packages == null) {
				return 0;
			}

			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo == null) {
					continue;
				}
				// Checked on every item so a stop request ends the walk early, still returning
				// through super.doAction.
				if (isStop()) {
					return super.doAction();
				}
				String pkg = packageInfo.packageName;
				if (pkg.startsWith("com.ralralia.cleanzzzz")) {
					continue;
				}
				// 获取app 可读名字
				String appName = AppLabelCache.getInstance().getLabel(pkg);
				// A cached label is reused; otherwise the loaded label is cached, with the package
				// name used when loading yields null.
				if (TextUtils.isEmpty(appName)) {
					appName = packageInfo.loadLabel(pm).toString();
					if (appName == null) {
						appName = pkg;
					}
					AppLabelCache.getInstance().putLabel(pkg, appName);// 加入缓存
				}
				Log.i("test==", "true appName:" + appName);
				// The third argument is nonzero only for system apps.
				AppEvent event = new AppEvent(pkg, appName, packageInfo.flags & ApplicationInfo.FLAG_SYSTEM);

				this.notifyEvent(event);
			}
		} else {
			List<String> apps = new ArrayList<String>();
			List<String> names = new ArrayList<String>();

			AppLabelCache.getInstance().loadLabels(apps, names);

			// The two lists are read in parallel, taking the label at the same index as the
			// package; these events always carry a system flag of 0.
			for (int i = 0; i < apps.size(); i++) {
				String pkg = apps.get(i);
				String appName = names.get(i);
				AppEvent event = new AppEvent(pkg, appName, 0);
				this.notifyEvent(event);
			}
		}
		return super.doAction();
	}


}
