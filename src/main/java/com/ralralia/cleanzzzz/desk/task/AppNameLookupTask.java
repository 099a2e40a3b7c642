/*
 * Asks ApkInstaller.checkPackage about the package and, only when it returns 0, posts an
 * InstallDetailsEvent with the package and its label. The result comes from the base doAction.
 */
package com.ralralia.cleanzzzz.desk.task;

import com.ralralia.cleanzzzz.desk.event.InstallDetailsEvent;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.action.ActionTask;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;

/**
 * looks up the application name for the given package and reports it.
 */
public class AppNameLookupTask extends ActionTask {

	private String packageName;

	public AppNameLookupTask(String key, String pkg) {
		super(key);
		this.packageName = pkg;
	}

	@Override
	protected Integer doAction() {
		int check = ApkInstaller.checkPackage(packageName);
		String appLabel = AppLabelCache.getInstance().getLabel(packageName);
		// Only a null label (a cache miss) falls back to the package name; an empty label is kept
		// as is.
		if (appLabel == null) {
			appLabel = packageName;
		}
		if (check == 0) {
			InstallDetailsEvent ide = new InstallDetailsEvent(packageName,
					appLabel);
			notifyEvent(ide);
		}
		return super.doAction();
	}
}
