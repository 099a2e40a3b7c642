package com.ralralia.cleanzzzz.lite;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. One instance per process, reached statically through getInstance() and its
 * Context views. It holds the app-wide data: the label cache of installed packages, the screen
 * size and the id of the running update download.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	private long downloadId = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static BaseApplication getApplication() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	/**
	 * Fills the label cache with the installed packages, off the calling thread.
	 */
	public void initData() {
		new Thread() {
			@Override
			public void run() {
				loadPackages();
			}
		}.start();
	}

	/**
	 * A memory pass reads the label cache, so it is filled first when nothing has loaded it yet
	 * (e.g. the floating service runs without the launch screen having started).
	 */
	public static void prepareMemoryScan() {
		if (instance != null && AppLabelCache.getInstance().getCount() < 1) {
			instance.loadPackages();
		}
	}

	private void loadPackages() {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		List<String> pkgs = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		for (ApplicationInfo ai : apps) {
			pkgs.add(ai.packageName);
			labels.add(ai.loadLabel(pm).toString());
		}
		AppLabelCache.getInstance().putLabels(pkgs, labels);
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void setDownloadId(long id) {
		downloadId = id;
	}

	/**
	 * -1 until an update download has been started in this process.
	 */
	public long getDownloadId() {
		return downloadId;
	}
}
