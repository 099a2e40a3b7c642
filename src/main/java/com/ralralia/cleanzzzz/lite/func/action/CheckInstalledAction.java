/*
 * Checks whether packages are present at given paths and posts a CheckInstalledEvent for each
 * check. One constructor takes a single package and path, the other two lists paired by index.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.func.event.CheckInstalledEvent;

import java.io.File;
import java.util.List;

public class CheckInstalledAction extends ActionTask {
	private List<String> names = null;
	private List<String> paths = null;
	private String packageName;
	private String path;

	public CheckInstalledAction(String name, String pkg, String path) {
		super(name);
		this.packageName = pkg;
		this.path = path;
	}

	public CheckInstalledAction(String name, List<String> pkgs, List<String> paths) {
		super(name);
		this.names = pkgs;
		this.paths = paths;
	}

	/**
	 * Posts and returns -1 when the path does not exist, 1 when the package is found with a
	 * non-empty versionName, and 0 otherwise, including for an unknown package.
	 */
	private Integer checkInstalled(String path, String pkg) {
		
		File file = new File(path);
		if (!file.exists()) {
			CheckInstalledEvent event = new CheckInstalledEvent(pkg, path, -1);
			notifyEvent(event);
			return -1;
		}
		
		PackageManager pm = this.getPackageMgr();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Integer flag = 0;
		if (pi != null) {
			if (pi.versionName != null && !pi.versionName.equalsIgnoreCase("")) {
				flag = 1;
			}
		}
		CheckInstalledEvent event = new CheckInstalledEvent(pkg, path, flag);
		notifyEvent(event);
		return flag;
	}

	@Override
	protected Integer doAction() {
		if (this.names != null && this.paths != null) {
			// Lists of different lengths run no checks at all; the single pair is checked only
			// when one of the lists is null.
			if (this.names.size() == this.paths.size()) {
				for (int i = 0; i < names.size(); i++) {
					checkInstalled(paths.get(i), names.get(i));
				}
			}
		} else {
			if (path != null && packageName != null) {
				checkInstalled(path, packageName);
			}
		}
		return 0;
	}
}
