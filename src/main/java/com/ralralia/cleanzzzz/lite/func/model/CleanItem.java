package com.ralralia.cleanzzzz.lite.func.model;

import java.util.List;

/**
 * A row of the privacy list: one kind of trace (browser history, a call log, an app's data...)
 * with its count, the package it belongs to and the icon key shown for it.
 */
public class CleanItem extends BaseItem {
	private String name;
	private String kind;
	private String description;
	private String icon;
	private String targetPackage;
	private String path;
	private boolean autoClean;
	private boolean system;
	private boolean enabled;
	private long count;
	private List<AppEntry> apps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setType(String type) {
		this.kind = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTargetPackage() {
		return targetPackage;
	}

	public void setPkgName(String pkgName) {
		this.targetPackage = pkgName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isAutoClean() {
		return autoClean;
	}

	public void setAutoClean(boolean autoClean) {
		this.autoClean = autoClean;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public List<AppEntry> getApps() {
		return apps;
	}

	public void setApps(List<AppEntry> apps) {
		this.apps = apps;
	}
}
