/*
 * Runnable that sends one startup report of the given type and ignores any Exception or Error it
 * throws.
 */
package com.ralralia.cleanzzzz.statistics;

final class StartupTask implements Runnable {
	final int startupType;

	StartupTask(int t) {
		this.startupType = t;
	}

	public void run() {
		try {
			ToolApp.realStartup(startupType);
		} catch (Exception ex) {
		} catch (Error e) {
		}
	}
}
