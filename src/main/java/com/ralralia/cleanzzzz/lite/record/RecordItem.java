/*
 * Immutable entry built from the five fields of one record line. The constructor is
 * package-private, so only classes in this package create entries, and each getter returns its
 * field as given.
 */
package com.ralralia.cleanzzzz.lite.record;

/**
 * A known folder that an app keeps on the shared storage.
 */
public class RecordItem {
	private final String packageName;
	private final String name;
	private final String label;
	private final String path;
	private final String url;

	RecordItem(String packageName, String name, String label, String path, String url) {
		this.packageName = packageName;
		this.name = name;
		this.label = label;
		this.path = path;
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}
}
