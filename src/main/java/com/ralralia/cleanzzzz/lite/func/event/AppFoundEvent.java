/*
 * Event for one running process found by a scan, keeping the package, pid and process-name array
 * passed to the constructor; the uid argument is not stored.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * A running process: its first package and the packages that share it.
 */
public class AppFoundEvent extends ActionEvent {
	private String pkgName;
	private String[] processNames;
	private long memory;
	private long cpuTime;
	private int pid;

	public AppFoundEvent(String pkgName, int pid, int uid, String[] processNames) {
		this.pkgName = pkgName;
		this.pid = pid;
		this.processNames = processNames;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * Returns the array the caller passed in, not a copy, so later changes to that array show
	 * through the event.
	 */
	public String[] getProcessNames() {
		return processNames;
	}

	public long getMemory() {
		return memory;
	}

	public long getCpuTime() {
		return cpuTime;
	}
}
