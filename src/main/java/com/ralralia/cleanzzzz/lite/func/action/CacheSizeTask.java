/*
 * Picks the getPackageSizeInfo signature that matches the device's API level and hands it a
 * PkgSizeObserver wrapping a CacheSizeCallback, so sizes come back through the callback, not
 * doAction's return value.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralralia.cleanzzzz.lite.stub.PkgSizeObserver;

import java.lang.reflect.Method;

/**
 * Asks the hidden getPackageSizeInfo for one package's sizes, which CacheSizeCallback posts as a
 * PackageSizeEvent.
 */
public class CacheSizeTask extends ActionTask {
	String packageName;

	public CacheSizeTask(String tag, String packageName) {
		super(tag);
		this.packageName = packageName;
		this.autoStop = false;
	}

	@Override
	protected Integer doAction() {
		CacheSizeCallback callback = new CacheSizeCallback(this,
				packageName);
		PackageManager pm = getPackageMgr();
		try {
			Class cls = pm.getClass();

			// Below API 17 the hidden method takes only the package and observer; from 17 on it
			// also takes a user id.
			if (Integer.parseInt(Build.VERSION.SDK) < 17) {
				Method meth = cls.getDeclaredMethod("getPackageSizeInfo",
						String.class, IPackageStatsObserver.class);
				meth.setAccessible(true);
				meth.invoke(pm, callback.getPackageName(), new PkgSizeObserver(callback));
			} else {
				Method meth = cls.getDeclaredMethod("getPackageSizeInfo",
						String.class, int.class, IPackageStatsObserver.class);
				meth.setAccessible(true);
				// The user id is the uid divided by Android's per-user uid range of 100000; uid
				// 1010123 gives user 10.
				meth.invoke(
						pm,
						callback.getPackageName(),
						android.os.Process.myUid() / 100000, // myUserId()
						new PkgSizeObserver(callback));
			}

		} catch (Exception ex) {

		}

		// Any reflection failure is ignored, and then no size event reaches the task.
		return super.doAction();
	}
}
