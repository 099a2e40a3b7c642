/*
 * Event built with the default constructor and filled through setters; several setters use other
 * names than the fields they write, and the getters read those fields back.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * A cache folder found for a special-cache rule.
 */
public class SpecFoundEvent extends ActionEvent {
	private String path;
	private String pkgName;
	private String name;
	private long size;
	private int kind;
	private String id;
	private String desc;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Sets name, which getName returns.
	 */
	public void setLabel(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getId() {
		return id;
	}

	/**
	 * Sets id, read back by getId.
	 */
	public void setStage(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Sets desc, read back by getDesc.
	 */
	public void setStageName(String desc) {
		this.desc = desc;
	}
}
