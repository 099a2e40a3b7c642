/*
 * Finishes a toggle run of AutoActivity. For each of the first count rows it reads the real
 * enabled state back from PackageManager, refreshes the counts and clears busy, and it shows the
 * failure dialog when the task's result is not true.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.AsyncTask;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.TaskListener;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ComponentInfo;

/**
 * Ends a toggle run of AutoActivity: the entries' states are read back from PackageManager and
 * shown with the counts; a failed root command shows the failure dialog.
 */
class ToggleCallback implements TaskListener {

	final AutoActivity activity;
	/**
	 * Number of adapter rows, from the top, that are reread after the run.
	 */
	private final int count;

	ToggleCallback(AutoActivity activity, int count, boolean enable) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void onTaskStarted(AsyncTask task) {
	}

	@Override
	public void onTaskResult(Boolean ok) {
		for (int i = 0; i < count; i++) {
			AppEntry item = (AppEntry) activity.adapter.getItem(i);
			if (item.getComponents() == null) {
				// An entry with no component list takes the state of its own package and class
				// name.
				item.setEnabled(activity.isComponentEnabled(item.getPackageName(), item.getClassName()));
				continue;
			}
			boolean enabled = false;
			for (ComponentInfo c : item.getComponents()) {
				c.enabled = activity.isComponentEnabled(c.packageName, c.className);
				// The entry counts as enabled if any of its components is: with two components,
				// one on and one off, it shows as enabled.
				enabled |= c.enabled;
			}
			item.setEnabled(enabled);
		}
		activity.refreshCount();
		activity.busy = false;
		// A false or null result both show the failure dialog.
		if (!Boolean.TRUE.equals(ok)) {
			activity.cleanHelper.showDefaultDialog(activity.getString(R.string.page_su_failed_msg),
					activity.getString(R.string.page_apm_notice));
		}
	}

	@Override
	public void onTaskProgress(Integer... values) {
	}

	@Override
	public void onTaskCancelled() {
		// Cancelling also clears busy, but without rereading any states.
		activity.busy = false;
	}
}
