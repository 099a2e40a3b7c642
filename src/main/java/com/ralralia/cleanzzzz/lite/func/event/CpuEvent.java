/*
 * Event reporting the CPU time measured for one package, with both values fixed at construction.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class CpuEvent extends ActionEvent {
	private String pkgName;
	private long cpuTime;

	public CpuEvent(String pkgName, long cpuTime) {
		this.pkgName = pkgName;
		this.cpuTime = cpuTime;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getCpuTime() {
		return cpuTime;
	}
}
