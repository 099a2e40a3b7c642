/*
 * Event with the cache, code, data and external sizes of one package, set once by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PackageSizeEvent extends ActionEvent {
	private String pkgName;
	private long cacheSize;
	private long codeSize;
	private long dataSize;
	private long externalSize;

	/**
	 * Arguments come in the order cache, code, data, external, unlike PackageTotalSizeEvent, whose
	 * constructor starts with code.
	 */
	public PackageSizeEvent(String pkgName, long cacheSize, long codeSize, long dataSize, long externalSize) {
		this.pkgName = pkgName;
		this.cacheSize = cacheSize;
		this.codeSize = codeSize;
		this.dataSize = dataSize;
		this.externalSize = externalSize;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public long getDataSize() {
		return dataSize;
	}
}
