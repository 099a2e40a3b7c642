/*
 * Event pairing a package with a name, both fixed by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class PkgItemEvent extends ActionEvent {
	private String pkg;
	private String name;

	public PkgItemEvent(String pkg, String name) {
		this.pkg = pkg;
		this.name = name;
	}

	public String getPkg() {
		return pkg;
	}

	public String getName() {
		return name;
	}
}
