/*
 * Runs up to three reporting steps in a fixed order, chosen by its flags: the activation report,
 * then the startup report, then the update check. Each step catches its own Exception and Error,
 * so a failure in one never skips the steps after it.
 */
package com.ralralia.cleanzzzz.statistics;

import android.content.pm.PackageManager;

final class ActiveStartupTask implements Runnable {
	final boolean doActive;
	final boolean doStartup;
	final int startupType;
	final boolean doCheckup;

	ActiveStartupTask(boolean doActive, boolean doStartup, int t,
			boolean doCheckup) {
		this.doActive = doActive;
		this.doStartup = doStartup;
		this.startupType = t;
		this.doCheckup = doCheckup;
	}

	public void run() {
		if (doActive) {
			try {
				ToolApp.realActive();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception ex) {
			} catch (Error e) {
			}
		}

		if (doStartup) {
			try {
				ToolApp.realStartup(startupType);
			} catch (Exception ex) {
			} catch (Error e) {
			}
		}

		if (doCheckup) {
			try {
				ToolApp.realCheckup();
			} catch (Exception ex) {
			} catch (Error e) {
			}
		}
	}
}
