/*
 * Event for one process with its package, pid and memory amount, fixed at construction; isChecked
 * reads a flag that the constructor does not take.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class ProcessInfoEvent extends ActionEvent {
	private String pkgName;
	private int pid;
	private long memory;
	private boolean checked;

	public ProcessInfoEvent(String pkgName, int pid, long memory) {
		this.pkgName = pkgName;
		this.pid = pid;
		this.memory = memory;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getMemory() {
		return memory;
	}

	public boolean isChecked() {
		return checked;
	}
}
