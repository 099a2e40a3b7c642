package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

/**
 * Runs BackstageServiceActivity's service scan off the main thread, then shows the lists and lets
 * the refresh button start the next scan.
 */
class ScanThread extends Thread {

	final BackstageServiceActivity activity;

	ScanThread(BackstageServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.manager.refresh();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.adapterHelper.update();
				activity.setScanState(ScanState.SHOW);
				activity.scanning = false;
				activity.scanStarted = false;
				activity.refreshButton.setVisibility(View.VISIBLE);
			}
		});
	}
}
