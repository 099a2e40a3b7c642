package com.ralralia.cleanzzzz.lite.cache;

/**
 * One installed package in AppLabelCache: its label, its state (the install location, -1 while
 * unknown) and when its processes were last cleaned.
 */
public class WhitelistEntry {
	final String packageName;
	String label;
	int state = -1;
	long cleanTime;

	WhitelistEntry(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public int getState() {
		return state;
	}
}
