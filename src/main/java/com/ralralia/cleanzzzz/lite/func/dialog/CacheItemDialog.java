/*
 * Shows details of one installed app from an AppEntry: icon, label, version, install date and
 * package size, with buttons routed to AppListManager. Uninstall and clear cache hand the entry to
 * the manager and then dismiss; close and install only dismiss. The icon is fetched through the
 * shared IconLoader with an ItemIconCallback bound to the icon view's tag.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.text.SimpleDateFormat;

class CacheItemDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	private AppListManager callback;
	private AppEntry appInfo;
	private IconLoader imageLoader;
	private SimpleDateFormat sdf;

	final DialogManager parent;

	public CacheItemDialog(DialogManager parent, Context context, int theme,
                           AppListManager callback, AppEntry info) {
		super(context, theme);
		this.parent = parent;
		this.context = context;
		this.callback = callback;
		this.appInfo = info;
		this.imageLoader = IconLoader.getInstance();
		// The pattern gives a four-digit year, with month and day not zero-padded below ten.
		this.sdf = new SimpleDateFormat("yyyy-M-d");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.txt_btn_close:
		// btn_install shares this branch, so tapping it only closes the dialog.
		case R.id.btn_install:
			if (this.isShowing()) {
				this.dismiss();
			}
			return;
		case R.id.btn_uninstall:
			callback.uninstallApp(appInfo);
			this.dismiss();
			break;
		case R.id.btn_clearcache:
			callback.clearPackage(appInfo);
			this.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cache_item);
		ImageView ivIcon = (ImageView) findViewById(R.id.icon);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		TextView txtVersion = (TextView) findViewById(R.id.txt_app_version);
		TextView txtDate = (TextView) findViewById(R.id.txt_install_date);
		TextView txtSize = (TextView) findViewById(R.id.txt_pkgsize);
		// icon
		String tag = "pkg:" + appInfo.getPackageName();
		ivIcon.setTag(tag);
		// loadIcon returns a drawable to show now; the callback may set a later result, but only
		// while the view's tag is still this one.
		Drawable icon = imageLoader.loadIcon(tag, new ItemIconCallback(this,
				ivIcon));
		ivIcon.setImageDrawable(icon);
		txtTitle.setText(appInfo.getLabel());
		txtVersion.setText(appInfo.getVersion());
		String date = "";
		// Any exception while formatting the install date is printed and leaves the field blank.
		try {
			date = sdf.format(appInfo.getInstallDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtDate.setText(date);
		String size = "";
		// The same fallback applies to the size: any exception leaves an empty string.
		try {
			size = Formatter.formatFileSize(context,
					appInfo.getSize());
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtSize.setText(size);
		findViewById(R.id.txt_btn_close).setOnClickListener(this);
		findViewById(R.id.btn_clearcache).setOnClickListener(this);
		findViewById(R.id.btn_install).setOnClickListener(this);
		findViewById(R.id.btn_uninstall).setOnClickListener(this);
	}
}
