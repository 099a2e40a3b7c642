/*
 * Holds a title and its app list by reference, read by count and by index; an index outside 0 to
 * count - 1 throws.
 */
package com.ralralia.cleanzzzz.lite.func.model;

import java.util.List;

/**
 * A titled group of apps.
 */
public class PackageGroup {
	public String title;
	private List<AppEntry> apps;

	public PackageGroup(String title, List<AppEntry> apps) {
		this.title = title;
		this.apps = apps;
	}

	public int getCount() {
		return apps.size();
	}

	public AppEntry getChildAt(int index) {
		return apps.get(index);
	}
}
