/*
 * Lists the receivers of installed non-system apps that react to package installs, updates or
 * changes, grouped per app in first-seen order. The three actions are queried in turn, and
 * disabled receivers are included. Each receiver is kept once, tagged with the action that found
 * it and its enabled state.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.PackageGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists, per installed non-system app, the receivers that the installs (state 1), updates (2) and
 * changes (3) of packages wake, each with its enabled state: one group per app.
 */
public class JunkScanner {

	/**
	 * The index plus one is the state, so this order fixes the values: 1 installed, 2 updated, 3
	 * changed.
	 */
	private static final String[] ACTIONS = { Intent.ACTION_PACKAGE_ADDED,
			Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_CHANGED };

	public List<PackageGroup> scan() {
		Context context = BaseApplication.getContext();
		PackageManager pm = context.getPackageManager();
		Map<String, List<AppEntry>> apps = new LinkedHashMap<String, List<AppEntry>>();
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < ACTIONS.length; i++) {
			// Receivers that filter on the package scheme match only when the intent carries
			// package data.
			Intent intent = new Intent(ACTIONS[i], Uri.fromParts("package", context.getPackageName(), null));
			for (ResolveInfo info : pm.queryBroadcastReceivers(intent, PackageManager.MATCH_DISABLED_COMPONENTS)) {
				ActivityInfo r = info.activityInfo;
				ComponentName name = new ComponentName(r.packageName, r.name);
				// A receiver found under an earlier action is skipped, so it keeps the first
				// state: one that listens for both install and change gets 1.
				if ((r.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
						|| context.getPackageName().equals(r.packageName) || seen.contains(name.flattenToString())) {
					continue;
				}
				seen.add(name.flattenToString());
				AppEntry component = new AppEntry();
				component.setPackageName(r.packageName);
				component.setClassName(r.name);
				// For a class name "a.b.Boot", this gives "Boot". A name with no dot stays whole,
				// as -1 + 1 is 0.
				component.setLabel(r.name.substring(r.name.lastIndexOf('.') + 1));
				component.setState(i + 1);
				// DEFAULT (0) and ENABLED (1) count as enabled; the disabled states (2 and up) do
				// not.
				component.setEnabled(pm.getComponentEnabledSetting(name) <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
				String app = r.applicationInfo.loadLabel(pm).toString();
				// Groups are keyed by app label, so apps that share a label share one group.
				if (!apps.containsKey(app)) {
					apps.put(app, new ArrayList<AppEntry>());
				}
				apps.get(app).add(component);
			}
		}
		List<PackageGroup> groups = new ArrayList<PackageGroup>();
		for (Map.Entry<String, List<AppEntry>> e : apps.entrySet()) {
			groups.add(new PackageGroup(e.getKey(), e.getValue()));
		}
		return groups;
	}
}
