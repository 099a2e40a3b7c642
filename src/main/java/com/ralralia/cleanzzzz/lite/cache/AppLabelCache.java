package com.ralralia.cleanzzzz.lite.cache;

import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed packages, keyed by package name, with their labels (filled at start by
 * BaseApplication.initData and by the loaders as they meet a package), their state and the time
 * their processes were last cleaned. A package cleaned less than a minute ago counts as recently
 * cleaned: boosts skip it, and the memory its restarted processes hold counts as freed.
 */
public class AppLabelCache {

	private static final long RECENT_MS = 60 * 1000;

	private static AppLabelCache instance;

	private final Map<String, WhitelistEntry> entries = new LinkedHashMap<String, WhitelistEntry>();

	private long cpuStart = System.currentTimeMillis();
	private long cpuTotal;

	private AppLabelCache() {
	}

	public static synchronized AppLabelCache getInstance() {
		if (instance == null) {
			instance = new AppLabelCache();
		}
		return instance;
	}

	private WhitelistEntry entry(String pkg) {
		WhitelistEntry e = entries.get(pkg);
		if (e == null) {
			e = new WhitelistEntry(pkg);
			entries.put(pkg, e);
		}
		return e;
	}

	/**
	 * The cached label, or null.
	 */
	public synchronized String getLabel(String pkg) {
		WhitelistEntry e = entries.get(pkg);
		return e == null ? null : e.label;
	}

	public synchronized void putLabel(String pkg, String label) {
		entry(pkg).label = label;
	}

	/**
	 * Index-aligned lists.
	 */
	public synchronized void putLabels(List<String> pkgs, List<String> labels) {
		for (int i = 0; i < pkgs.size(); i++) {
			entry(pkgs.get(i)).label = labels.get(i);
		}
	}

	public synchronized void put(String pkg, int state) {
		entry(pkg).state = state;
	}

	public synchronized void store(String pkg, String label, int state) {
		WhitelistEntry e = entry(pkg);
		e.label = label;
		e.state = state;
	}

	/**
	 * A copy, so callers may put labels while walking it.
	 */
	public synchronized Collection<WhitelistEntry> getEntries() {
		return new ArrayList<WhitelistEntry>(entries.values());
	}

	public synchronized int getCount() {
		return entries.size();
	}

	/**
	 * Adds the cached package names to names.
	 */
	public synchronized void loadPackageNames(List<String> names) {
		names.addAll(entries.keySet());
	}

	/**
	 * Adds the cached packages and their labels, index-aligned.
	 */
	public synchronized void loadLabels(List<String> pkgs, List<String> labels) {
		for (WhitelistEntry e : entries.values()) {
			pkgs.add(e.packageName);
			labels.add(e.label);
		}
	}

	/**
	 * Adds the cached packages that are still installed and the paths of their APK files,
	 * index-aligned.
	 */
	public synchronized void loadInstalledApps(List<String> names, List<String> paths) {
		PackageManager pm = BaseApplication.getContext().getPackageManager();
		for (String pkg : entries.keySet()) {
			try {
				String path = pm.getApplicationInfo(pkg, 0).sourceDir;
				names.add(pkg);
				paths.add(path);
			} catch (PackageManager.NameNotFoundException e) {
				// removed since it was cached
			}
		}
	}

	public synchronized boolean containsPackage(String pkg) {
		return entries.containsKey(pkg);
	}

	public synchronized boolean containsLabel(String label) {
		for (WhitelistEntry e : entries.values()) {
			if (e.label != null && e.label.equals(label)) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean isRecentlyCleaned(String pkg, long now) {
		WhitelistEntry e = entries.get(pkg);
		return e != null && e.cleanTime > 0 && now - e.cleanTime < RECENT_MS;
	}

	/**
	 * Records that the package is cleaned at time; returns whether it had been cleaned recently
	 * before.
	 */
	public synchronized boolean updatePackageTime(String pkg, long time) {
		boolean recent = isRecentlyCleaned(pkg, time);
		entry(pkg).cleanTime = time;
		return recent;
	}

	public synchronized long getCpuStart() {
		return cpuStart;
	}

	public synchronized long getCpuTotal() {
		return cpuTotal;
	}

	/**
	 * Starts a new CPU counting period.
	 */
	public synchronized void reset() {
		cpuStart = System.currentTimeMillis();
		cpuTotal = 0;
	}
}
