package com.ralralia.cleanzzzz.lite.func.event;

/**
 * Cache freed for a package; "all" when the whole storage was freed.
 */
public class StorageFreedEvent extends ActionEvent {
	private String pkgName;
	private boolean done;

	public StorageFreedEvent(String pkgName, boolean done) {
		this.pkgName = pkgName;
		this.done = done;
	}

	public String getPkgName() {
		return pkgName;
	}
}
