/*
 * Event holding a name and a path, both set by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PackageNameEvent extends ActionEvent {
	private String name;
	private String path;

	public PackageNameEvent(String name, String path) {
		this.name = name;
		this.path = path;
	}
}
