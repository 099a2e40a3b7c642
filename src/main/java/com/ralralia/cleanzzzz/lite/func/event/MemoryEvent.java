/*
 * Event with the memory amount measured for one package, with both values fixed at construction.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class MemoryEvent extends ActionEvent {
	private String pkgName;
	private long memory;

	public MemoryEvent(String pkgName, long memory) {
		this.pkgName = pkgName;
		this.memory = memory;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getMemory() {
		return memory;
	}
}
