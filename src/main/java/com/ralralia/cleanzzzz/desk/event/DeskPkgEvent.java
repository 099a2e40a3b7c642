/*
 * An ActionEvent carrying a package and a name, set once in the constructor and read through
 * getters.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public class DeskPkgEvent extends ActionEvent {
	private String pkg;
	private String name;

	public DeskPkgEvent(String pkg, String name) {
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
