/*
 * Shows an action dialog for one ProgressResult: its title, a toggle label chosen by the item's
 * selected flag, an optional warning and a stats line. Tapping the toggle asks DialogManager to
 * build a command from the package name, app name and selected flag, then run it asynchronously
 * with the supplied TaskListener. Tapping the settings entry opens the system app-details screen
 * for the package. The toggle closes the dialog at once; the settings entry closes it only if the
 * launch does not throw.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.TaskListener;
import com.ralralia.cleanzzzz.lite.func.model.ProgressResult;

class AppActionDialog extends Dialog implements
		View.OnClickListener {

	private Context context;
	private ProgressResult appInfo;
	private TaskListener callback;

    final DialogManager parent;

    public AppActionDialog(DialogManager parent, Context context, int theme,
                           ProgressResult info, TaskListener callback) {
		super(context, theme);
        this.parent = parent;
		this.context = context;
		this.appInfo = info;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any id other than the two below falls through with no effect.
		switch (id) {
		// clear data/cache
		case R.id.txt_clear_datacache:
			clearCache();
			break;
		// go to app settings
		case R.id.txt_app_settings:
			openAppSettings();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_action);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		TextView txtClearDataCache = (TextView) findViewById(R.id.txt_clear_datacache);
		TextView txtAppSettings = (TextView) findViewById(R.id.txt_app_settings);
		TextView txtWarning = (TextView) findViewById(R.id.txt_warning);
		TextView txtStats = (TextView) findViewById(R.id.txt_stats);
		txtTitle.setText(appInfo.title);
		// The label depends on selected, the same flag that clearCache passes to
		// buildToggleCommand.
		txtClearDataCache
				.setText(appInfo.selected ? R.string.set_not_ignore
						: R.string.set_ignore);
		txtWarning.setVisibility(appInfo.showWarning ? View.VISIBLE
				: View.GONE);
		// The app_stats pattern is filled with appName, sizeText and count in that order, parsed
		// as HTML and turned back into a plain String, so markup in the resource is stripped
		// rather than styled.
		String fmtStats = Html.fromHtml(
				String.format(context.getText(R.string.app_stats).toString(),
						appInfo.appName, appInfo.sizeText, appInfo.count))
				.toString();
		txtStats.setText(fmtStats);
		txtClearDataCache.setOnClickListener(this);
		txtAppSettings.setOnClickListener(this);
	}

	/**
	 * Build the toggle command for this app and run it
	 */
	private void clearCache() {
		String cmd = parent.buildToggleCommand(appInfo.packageName, appInfo.appName,
				appInfo.selected);
        // The callback goes to runAsyncTask with the command; dismiss follows at once and does not
        // wait for the task.
        parent.runAsyncTask(cmd, callback);
		dismiss();
	}

	/**
	 * Open app details in system settings
	 */
	private void openAppSettings() {
		try {
			// open app details in system settings for this package
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
							"package", appInfo.packageName, null));
			// If startActivity throws, the trace is printed and dismiss is skipped, so the dialog
			// stays open.
			context.startActivity(intent);
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
