package com.ralralia.cleanzzzz.lite.func.event;

/**
 * Whether a package is in the lock list: flag 1 if it is, 0 if not.
 */
public class LockEvent extends ActionEvent {
	private String pkgName;
	private int flag;

	public LockEvent(String pkgName, int flag) {
		this.pkgName = pkgName;
		this.flag = flag;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getFlag() {
		return flag;
	}
}
