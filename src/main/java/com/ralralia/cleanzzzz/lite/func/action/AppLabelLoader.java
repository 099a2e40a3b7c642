/*
 * Walks the cached whitelist entries and fills in readable labels that are missing or merely
 * repeat the package name. It then posts an AppEvent for each entry whose label differs from its
 * package name.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.cache.WhitelistEntry;
import com.ralralia.cleanzzzz.lite.func.event.AppEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * app 展示Label 加载话
 * 
 */
public class AppLabelLoader extends ActionTask {
	private boolean enabled = false;

	public AppLabelLoader(String tag, boolean enabled) {
		super(tag);
		this.enabled = enabled;
	}

	@Override
	protected Integer doAction() {
		preBuildPackageLabelCache();
		return super.doAction();
	}

	private void preBuildPackageLabelCache() {
		Collection<WhitelistEntry> apps = AppLabelCache.getInstance().getEntries();
		// The loop walks this copy, so putLabel calls inside it do not alter the collection being
		// iterated.
		List<WhitelistEntry> arr = new ArrayList<>(apps);
		PackageManager pm = this.getPackageMgr();
		for (WhitelistEntry e : arr) {
			// Entries with a state of 2 or more are skipped; states -1, 0 and 1 go on.
			if (e.getState() != -1 && e.getState() >= 2) {
				continue;
			}
			String pkg = e.getPackageName();
			String name = e.getLabel();
			if (TextUtils.isEmpty(name) || name.equalsIgnoreCase(pkg)) {
				ApplicationInfo ai = null;
				try {
					ai = pm.getApplicationInfo(pkg,
							PackageManager.GET_UNINSTALLED_PACKAGES);
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				// package no longer present
				if (ai == null) {
					continue;
				}
				name = (String) ai.loadLabel(pm).toString();
				AppLabelCache.getInstance().putLabel(pkg, name);
			}
			// A label that still equals the package name, ignoring case, produces no event.
			if (name != null && !name.equalsIgnoreCase(pkg)) {
				AppEvent event = new AppEvent(pkg, name, 0);
				this.notifyEvent(event);
			}
		}
	}

}
