/*
 * Flips one app component between enabled and disabled with a shell pm command while a waiting
 * dialog is shown. The background step runs the command, then reads the component's real state;
 * back on the main thread, success updates the entry, row, count label and list, and failure shows
 * a notice dialog.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.util.ShellUtils;

class TogglePkgTask extends AsyncTask<Object, Void, Boolean> {
	AppEntry item;

	private PkgItemHolder holder;

	final AutoPkgActivity activity;

	TogglePkgTask(AutoPkgActivity autoPkgActivity) {
		this.activity = autoPkgActivity;
	}

	protected Boolean toggleInBackground(Object... params) {
		boolean result = false;
		// Missing or short params give false without running anything.
		if (params != null && params.length >= 2) {
			this.item = (AppEntry) params[0];
			this.holder = (PkgItemHolder) params[1];
			String pkg = this.item.getPackageName();
			String cls = this.item.getClassName();
			String component = pkg + "/" + cls;
			// The command follows the entry's current flag, e.g. an enabled entry gets pm disable
			// package/class.
			String cmd = this.item.isEnabled() ? "pm disable " + component : "pm enable " + component;
			Log.i("test", "cmd:" + cmd);
			boolean success = ShellUtils.runCommand(this.activity, cmd);
			if (success) {
				// disable : COMPONENT_ENABLED_STATE_DISABLED
				// enable : COMPONENT_ENABLED_STATE_ENABLED
				ComponentName cn = new ComponentName(this.item.getPackageName(), this.item.getClassName());
				int state = this.activity.getPackageManager().getComponentEnabledSetting(cn);
				// Success needs the state read back to differ from the old flag; any state but
				// DISABLED, including DEFAULT, counts as enabled.
				boolean enabled = state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				result = (enabled != this.item.isEnabled());
			}
		}

		return result;
	}

	protected void onToggleResult(Boolean result) {
		this.activity.helper.dismissWaitingDialog();
		if (result) {
			// The flag is flipped only here, after the check, so it matches what the background
			// step confirmed.
			this.item.setEnabled(!this.item.isEnabled());
			this.activity.applyItemState(this.item.isEnabled(), this.holder);
			this.activity.summaryText.setText(this.activity.buildCountLabel());
			this.activity.adapter.notifyDataSetChanged();
		}
		else {
			String title = this.activity.getResources().getText(R.string.page_apm_notice).toString();
			String msg = this.activity.getResources().getText(R.string.page_su_failed_msg).toString();
			ToggleFailedListener listener = new ToggleFailedListener(this);
			this.activity.helper.showButtonDialog(msg, title, listener);
		}
	}

	@Override
	protected Boolean doInBackground(Object[] params) {
		return this.toggleInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.onToggleResult(result);
	}

	@Override
	protected void onPreExecute() {
		String title = this.activity.getResources().getText(R.string.page_apm_notice).toString();
		this.activity.helper.showCancelableWaitingDialog(title, null, false);
	}
}
