package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * Click handler for the app action dialog. It dismisses the dialog, then opens the settings page
 * or the uninstall screen for the owner's app.
 */
class PackageActionListener implements View.OnClickListener {

	final AppActionsDialog host;

	PackageActionListener(AppActionsDialog host) {
		this.host = host;
	}

	private void openAppSettings(AppEntry appInfo) {
		// A failure to start the settings activity is only printed, so the click then has no
		// visible effect.
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
					appInfo.getPackageName(), null));
			host.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uninstallApp(AppEntry info) {
		String pkg = info.getPackageName();

		// The uninstall screen is opened with a "package:<name>" URI. Any failure to start it is
		// only printed.
		try {
			Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
			host.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed on every click, even for an id that matches neither case.
		host.dismiss();
		switch (v.getId()) {
		case R.id.app_settings:
			openAppSettings(host.app);
			break;
		case R.id.app_uninstall:
			uninstallApp(host.app);
			break;
		}
	}

}
