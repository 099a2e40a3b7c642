/*
 * Holds an Android ApplicationInfo with a label, the list of its ServiceItem entries, and running
 * and disabled counts that callers set; the class computes none of these itself.
 */
package com.ralralia.cleanzzzz.lite.func.model;

import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * An installed app with the services it declares.
 */
public class AppInfo {
	private ApplicationInfo applicationInfo;
	private String label;
	/**
	 * Null until setServices is called; the two counts are separate fields, not derived from this
	 * list, so a caller that changes one must update the others.
	 */
	private List<ServiceItem> services;
	private int runningCount;
	private int disabledCount;

	public AppInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<ServiceItem> getServices() {
		return services;
	}

	public int getRunningCount() {
		return runningCount;
	}

	public int getDisabledCount() {
		return disabledCount;
	}

	public void setServices(List<ServiceItem> services) {
		this.services = services;
	}

	public void setRunningCount(int runningCount) {
		this.runningCount = runningCount;
	}

	public void setDisabledCount(int disabledCount) {
		this.disabledCount = disabledCount;
	}
}
