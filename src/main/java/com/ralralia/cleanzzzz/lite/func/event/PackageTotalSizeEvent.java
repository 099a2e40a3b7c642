/*
 * Event with the code, data and cache sizes of one package plus an overall size; getSize returns
 * the overall value passed in, not a sum of the other three.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PackageTotalSizeEvent extends ActionEvent {
	private String pkgName;
	private long codeSize;
	private long dataSize;
	private long cacheSize;
	private long size;

	public PackageTotalSizeEvent(String pkgName, long codeSize, long dataSize, long cacheSize, long size) {
		this.pkgName = pkgName;
		this.codeSize = codeSize;
		this.dataSize = dataSize;
		this.cacheSize = cacheSize;
		this.size = size;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getSize() {
		return size;
	}
}
