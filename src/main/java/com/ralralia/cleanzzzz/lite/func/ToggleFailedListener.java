package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

/**
 * The buttons of the root-failure dialog close it.
 */
class ToggleFailedListener implements View.OnClickListener {

	final TogglePkgTask task;

	ToggleFailedListener(TogglePkgTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.activity.helper.dismissButtonDialog();
	}
}
