/*
 * Event filled through setters after the no-argument constructor: a name, a path, and the total
 * and free sizes in bytes.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * Total and free bytes of a storage partition ("data", "sd" or "ext").
 */
public class MemEvent extends ActionEvent {
	private String name;
	private String path;
	private long totalSize;
	private long freeSize;

	public MemEvent() {
	}

	public String getName() {
		return name;
	}

	/**
	 * Alias of getName.
	 */
	public String getType() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getTotal() {
		return totalSize;
	}

	/**
	 * Returns totalSize, the same value as getTotal.
	 */
	public long getSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getFree() {
		return freeSize;
	}

	/**
	 * Returns freeSize, the same value as getFree.
	 */
	public long getCacheSize() {
		return freeSize;
	}

	public void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}
}
