/*
 * Event naming the package of a killed process.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * A process that was killed.
 */
public class ProcessKilledEvent extends ActionEvent {
	private String pkgName;

	public ProcessKilledEvent(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * Only pkgName is kept; index, pid, label and size are accepted but not stored.
	 */
	public ProcessKilledEvent(Integer index, int pid, String pkgName, String label, long size) {
		this.pkgName = pkgName;
	}

	public String getPkgName() {
		return pkgName;
	}
}
