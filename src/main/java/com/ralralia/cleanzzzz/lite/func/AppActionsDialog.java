/*
 * A dialog in the mydialog style, titled with the app's label. Its settings and uninstall buttons
 * share one PackageActionListener, which handles both clicks and reads the activity and app kept
 * in the fields.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * App info and uninstall for one app of the system app list; PackageActionListener does both.
 */
class AppActionsDialog extends Dialog {

	final Activity activity;
	final AppEntry app;

	AppActionsDialog(Activity activity, AppEntry app) {
		super(activity, R.style.mydialog);
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the views below are looked up by id.
		setContentView(R.layout.dialog_app_actions);
		((TextView) findViewById(R.id.txt_title)).setText(app.getLabel());
		PackageActionListener listener = new PackageActionListener(this);
		findViewById(R.id.app_settings).setOnClickListener(listener);
		findViewById(R.id.app_uninstall).setOnClickListener(listener);
	}
}
