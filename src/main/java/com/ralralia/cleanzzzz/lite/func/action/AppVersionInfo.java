/*
 * Looks up one package and posts an AppVersionEvent with its version name, the apk file's date,
 * and whether it is a system app or installed on external storage.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.func.event.AppVersionEvent;

import java.io.File;
import java.util.Date;

/**
 * 获取app版本
 * 
 */
public class AppVersionInfo extends ActionTask {

	private String packageName;

	public AppVersionInfo(String tag, String packageName) {
		super(tag);
		this.packageName = packageName;
	}

	@Override
	protected Integer doAction() {
		PackageManager pm = getPackageMgr();
		PackageInfo packInfo = null;
		try {
			packInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An unknown package returns 0 and posts no event.
		if (packInfo == null)
			return 0;
		String version = packInfo.versionName;
		String publicSourceDir = packInfo.applicationInfo.publicSourceDir;
		String sourceDir = packInfo.applicationInfo.sourceDir;
		// Each flag is tested by masking applicationInfo.flags, so other set bits do not matter.
		boolean isSys = (packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
		boolean isSdcard = (packInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
		File file = new File(sourceDir);
		Date now = new Date();
		// The apk's last-modified time is used when sourceDir exists; otherwise the current time
		// is reported.
		Date fileDate = now;
		if (file.exists()) {
			fileDate = new Date(file.lastModified());
		}
		AppVersionEvent event = new AppVersionEvent(packageName, version,
				fileDate, isSys, isSdcard);
		notifyEvent(event);
		return super.doAction();
	}
}
