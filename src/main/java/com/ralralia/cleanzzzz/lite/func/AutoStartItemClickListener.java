/*
 * Handles a tap on a startup entry off the main thread. An AsyncTask runs the pm command for each
 * component through ShellUtils and reads each component's setting back. onPostExecute then stores
 * the result on the entry and redraws the row through applyItemState, using the holder of the
 * tapped view.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ComponentInfo;
import com.ralralia.cleanzzzz.lite.util.ShellUtils;

/**
 * A tap flips the entry's boot receivers as root ("pm disable|enable <pkg>/<cls>"), then reads
 * their state back from PackageManager and shows it on the row.
 */
class AutoStartItemClickListener implements AdapterView.OnItemClickListener {

	final AutoStartActivity activity;

	AutoStartItemClickListener(AutoStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final AppEntry item = (AppEntry) activity.adapter.getItem(position);
		final AutoStartHolder holder = (AutoStartHolder) view.getTag();
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// The command follows the entry's current state: an enabled entry gets disabled,
				// any other gets enabled.
				String cmd = item.isEnabled() ? "pm disable " : "pm enable ";
				boolean enabled = false;
				for (ComponentInfo c : components(item)) {
					ShellUtils.runCommand(activity, cmd + c.packageName + "/" + c.className);
					int state = activity.getPackageManager().getComponentEnabledSetting(
							new ComponentName(c.packageName, c.className));
					// DEFAULT (0) and ENABLED (1) count as enabled; DISABLED (2) and the higher
					// disabled states do not.
					c.enabled = state <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
					// The entry counts as enabled if any of its components still is: one enabled
					// and one disabled give true.
					enabled |= c.enabled;
				}
				return enabled;
			}

			@Override
			protected void onPostExecute(Boolean enabled) {
				item.setEnabled(enabled);
				activity.applyItemState(enabled, holder);
			}
		}.execute();
	}

	private static Iterable<ComponentInfo> components(AppEntry item) {
		// An entry without a component list is treated as one component built from its own
		// package, class name and state.
		if (item.getComponents() != null) {
			return item.getComponents();
		}
		return java.util.Collections.singleton(new ComponentInfo(item.getPackageName(),
				item.getClassName(), item.isEnabled()));
	}
}
