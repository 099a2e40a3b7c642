/*
 * Data row for an app or one of its components, extending BaseItem for its key and selected flag.
 * Several setters and getters are aliases over one field, so a value set through one name is read
 * through another. Instances sort case-insensitively by label, with a missing label treated as
 * empty.
 */
package com.ralralia.cleanzzzz.lite.func.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * An installed app, or one of its components (a receiver, with the actions it listens to). Apps
 * sort by label; a label starting with "#" sorts first.
 */
public class AppEntry extends BaseItem implements Serializable, Comparable<AppEntry> {
	/**
	 * Fixed id for Java serialization; changing it makes entries serialized before the change
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String packageName;
	private String label;
	private String className;
	private String action;
	private String startAction;
	private String versionName;
	private Date versionCode;
	private String tag;
	private boolean enabled;
	private boolean system;
	private boolean whitelisted;
	private long size;
	private int installLocation;
	private int order;
	private int score;
	private int state;
	private int statusRes;
	/**
	 * For serialization to succeed, the set and each ComponentInfo in it must be serializable as
	 * well.
	 */
	private Set<ComponentInfo> components;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Writes packageName, like setPackageName.
	 */
	public void setPkgName(String pkgName) {
		this.packageName = pkgName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * getAppName, getAppLabel and getName all return the same label field.
	 */
	public String getAppName() {
		return label;
	}

	public void setAppName(String appName) {
		this.label = appName;
	}

	public String getAppLabel() {
		return label;
	}

	public String getName() {
		return label;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Writes className, the same field setClassName sets.
	 */
	public void setComponent(String component) {
		this.className = component;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Returns the action field set by setAction.
	 */
	public String getPermissionList() {
		return action;
	}

	public String getStartAction() {
		return startAction;
	}

	public void setStartAction(String startAction) {
		this.startAction = startAction;
	}

	public String getVersion() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Returns the Date set by setVersionCode; the object is shared, not copied.
	 */
	public Date getInstallDate() {
		return versionCode;
	}

	public void setVersionCode(Date versionCode) {
		this.versionCode = versionCode;
	}

	public String getTag() {
		return tag;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSystemApp() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public boolean isWhitelisted() {
		return whitelisted;
	}

	public void setWhitelisted(boolean whitelisted) {
		this.whitelisted = whitelisted;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(int installLocation) {
		this.installLocation = installLocation;
	}

	public int getOrder() {
		return order;
	}

	public int getScore() {
		return score;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatusRes() {
		return statusRes;
	}

	public void setStatusRes(int statusRes) {
		this.statusRes = statusRes;
	}

	public Set<ComponentInfo> getComponents() {
		return components;
	}

	public void setComponents(Set<ComponentInfo> components) {
		this.components = components;
	}

	@Override
	public int compareTo(AppEntry another) {
		// A null label on either side counts as the empty string, so it sorts before any non-empty
		// label; for example, null against "Maps" gives a negative result.
		String one = label == null ? "" : label;
		String two = another.label == null ? "" : another.label;
		// Case-insensitive, so "apps" and "Apps" compare as 0 and keep their prior order under a
		// stable sort such as Collections.sort.
		return one.compareToIgnoreCase(two);
	}
}
