package com.ralralia.cleanzzzz.lite.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Packages: installing APK files (and the downloaded update), facts about installed packages,
 * and clearing an app's data.
 */
public class ApkInstaller {

	private static final String APK_TYPE = "application/vnd.android.package-archive";

	private static void startInstaller(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	public static void installApk(Context context, File apk) {
		startInstaller(context, Uri.fromFile(apk));
	}

	/**
	 * A newer version than the installed one is known from the update check.
	 */
	public static boolean isUpdatePending(Context context) {
		return !TextUtils.isEmpty(PrefsStore.getWebVersion());
	}

	/**
	 * The update download started in this process has finished.
	 */
	public static boolean hasDownloadedApk(Context context) {
		long id = BaseApplication.getInstance().getDownloadId();
		if (id == -1) {
			return false;
		}
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
		boolean done = false;
		if (c != null) {
			done = c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
					== DownloadManager.STATUS_SUCCESSFUL;
			c.close();
		}
		return done;
	}

	/**
	 * Opens the installer on the downloaded update.
	 */
	public static void promptInstall(Context context) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = dm.getUriForDownloadedFile(BaseApplication.getInstance().getDownloadId());
		if (uri != null) {
			startInstaller(context, uri);
		}
	}

	/**
	 * 0 when the installed package is a user app that may be moved to the SD card; 1 when it is
	 * a system app, is already on the SD card or must stay internal; -1 when it is not installed.
	 */
	public static int checkPackage(String packageName) {
		PackageManager pm = BaseApplication.getContext().getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			ApplicationInfo ai = pi.applicationInfo;
			if ((ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_EXTERNAL_STORAGE)) != 0
					|| pi.installLocation == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY) {
				return 1;
			}
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * The packages of the home screens (launchers).
	 */
	public static List<String> getPackageList(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		List<String> names = new ArrayList<String>();
		for (ResolveInfo ri : infos) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * A meta-data value of the application element of the manifest, or null.
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = ai.metaData;
			if (data != null && data.get(key) != null) {
				return String.valueOf(data.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Wipes the package's data with "pm clear" in the root shell.
	 */
	public static void clearAppData(Context context, String packageName) {
		ShellUtils.runCommand(context, "pm clear " + packageName);
	}
}
