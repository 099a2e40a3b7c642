package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A kind of private data (contacts, call log, ...) and the permissions that reach it.
 */
public class ScanTarget {
	private String name;
	private String title;
	private String category;
	private String[] permissions;

	public ScanTarget(String name, String title, String category, String[] permissions) {
		this.name = name;
		this.title = title;
		this.category = category;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String[] getPermissions() {
		return permissions;
	}
}
