package com.ralralia.cleanzzzz.lite.func.model;

import android.content.pm.ServiceInfo;

/**
 * A service an app declares, whether it runs and its enabled setting.
 */
public class ServiceItem {
	private ServiceInfo serviceInfo;
	private boolean running;
	private int enabledState;

	public ServiceItem(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setEnabledState(int enabledState) {
		this.enabledState = enabledState;
	}
}
