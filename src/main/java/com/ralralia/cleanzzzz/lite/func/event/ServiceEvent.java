/*
 * Event tying a package and pid to one Android service ComponentName, all set by the constructor.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import android.content.ComponentName;

public class ServiceEvent extends ActionEvent {
	private String pkgName;
	private int pid;
	private ComponentName service;

	public ServiceEvent(String pkgName, int pid, ComponentName service) {
		this.pkgName = pkgName;
		this.pid = pid;
		this.service = service;
	}
}
