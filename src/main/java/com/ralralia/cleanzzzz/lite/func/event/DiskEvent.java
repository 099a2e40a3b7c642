/*
 * Event whose tag is set by every constructor, with up to three optional values, pkg, name and
 * time; a shorter constructor leaves the missing ones null or 0.
 */
package com.ralralia.cleanzzzz.lite.func.event;

/**
 * A word for the listener ("disk", "mem", ...) with its text and time.
 */
public class DiskEvent extends ActionEvent {
	private String pkg;
	private String name;
	private long time;

	public DiskEvent(String tag) {
		setTag(tag);
	}

	public DiskEvent(String tag, String pkg) {
		setTag(tag);
		this.pkg = pkg;
	}

	public DiskEvent(String tag, String pkg, String name) {
		setTag(tag);
		this.pkg = pkg;
		this.name = name;
	}

	public DiskEvent(String tag, String pkg, String name, long time) {
		setTag(tag);
		this.pkg = pkg;
		this.name = name;
		this.time = time;
	}

	public String getPkg() {
		return pkg;
	}

	/**
	 * Returns the pkg field, the same value as getPkg, under a second name.
	 */
	public String getType() {
		return pkg;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the name field, the same value as getName.
	 */
	public String getData() {
		return name;
	}

	public long getTime() {
		return time;
	}
}
