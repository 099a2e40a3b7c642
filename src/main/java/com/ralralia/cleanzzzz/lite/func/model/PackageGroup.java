package com.ralralia.cleanzzzz.lite.func.model;

import java.util.List;

/**
 * A titled group of apps.
 */
public class PackageGroup {
	public String title;
	private List<AppInfo2> apps;

	public PackageGroup(String title, List<AppInfo2> apps) {
		this.title = title;
		this.apps = apps;
	}

	public int getCount() {
		return apps.size();
	}

	public AppInfo2 getChildAt(int index) {
		return apps.get(index);
	}
}
