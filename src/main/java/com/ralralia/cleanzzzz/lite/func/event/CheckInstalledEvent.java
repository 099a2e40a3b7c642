/*
 * Event holding a package, a class name and an int flag for one checked APK, all fixed by the
 * constructor and read only through getters.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * An APK file checked against the installed packages.
 */
public class CheckInstalledEvent extends ActionEvent {
	private String pkg;
	private String cls;
	private int flag;

	public CheckInstalledEvent(String pkg, String cls, int flag) {
		this.pkg = pkg;
		this.cls = cls;
		this.flag = flag;
	}

	public String getPkg() {
		return pkg;
	}

	public String getCls() {
		return cls;
	}

	public int getFlag() {
		return flag;
	}
}
