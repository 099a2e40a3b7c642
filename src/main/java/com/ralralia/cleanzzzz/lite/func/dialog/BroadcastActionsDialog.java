package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the labels of the broadcast actions an app's receivers listen for, without duplicates and
 * in sorted order, with a button that behaves differently for system apps.
 */
class BroadcastActionsDialog extends Dialog implements View.OnClickListener {

    final DialogManager parent;

	private Context context;
	private AppEntry appInfo;
	private IconLoader iconLoader;
	private SelectListener listener;

    public BroadcastActionsDialog(DialogManager parent, Context context, AppEntry info, SelectListener listener) {
		super(context, R.style.mydialog);
        this.parent = parent;
		this.context = context;
		this.appInfo = info;
		this.iconLoader = IconLoader.getInstance();
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The dialog always closes. The listener (the fix) is told only for apps that are not
		// system apps, and only when it is non-null; for system apps the click just closes.
		case R.id.btn_toggle:
			this.dismiss();
			if (!this.appInfo.isSystemApp()) {
				if (null != listener) {
					listener.onConfirm();
				}
			}
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_permission);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		ImageView ivIcon = (ImageView) findViewById(R.id.icon);
		TextView txtTotal = (TextView) findViewById(R.id.txtTotal);
		TextView txtPermission = (TextView) findViewById(R.id.txtPermission);
		Button btnToggle = (Button) findViewById(R.id.btn_toggle);
		btnToggle.setOnClickListener(this);
		txtTitle.setText(appInfo.getLabel());
		// icon
		String tag = "pkg:" + appInfo.getPackageName();
		// The tag links this ImageView to the icon request. A later callback draws only if the tag
		// still matches.
		ivIcon.setTag(tag);
		Drawable icon = iconLoader.loadIcon(tag, new AppIconCallback(this,
				ivIcon));
		ivIcon.setImageDrawable(icon);

		// permission
		Set<String> actionLabels = new HashSet<String>();
		if (!TextUtils.isEmpty(appInfo.getPermissionList())) {
			String[] permissions = appInfo.getPermissionList().split(",");
			if (permissions != null && permissions.length > 0) {
				// get display labels for each permission action
				for (int i = 0; i < permissions.length; i++) {
					String label = ActionLabels.getActionLabel(getContext(),
							permissions[i]);
					if (label == null) label = permissions[i];
					// Drops one leading "#" or "$" marker before the label is stored, so "#X" and
					// "X" merge into one entry.
					if (label.startsWith("#") || label.startsWith("$")) {
						label = label.substring(1);
					}
					actionLabels.add(label);
				}
			}
		}

		// Sorted because HashSet iteration order is undefined.
		String[] labels = actionLabels.toArray(new String[actionLabels.size()]);
		Arrays.sort(labels);

		// total
		txtTotal.setText(Html.fromHtml(String.format(
				context.getString(R.string.app_list_total_permission),
				labels.length)));

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < labels.length; i++) {
			// Numbered from 1, and every line ends with a newline, the last one included.
			sb.append((i + 1) + ". " + labels[i] + "\n");
		}
		txtPermission.setText(sb.toString());

		// button style for system apps
		if (appInfo.isSystemApp()) {
			btnToggle.setBackgroundResource(R.drawable.btn_permission_system);
			btnToggle.setText(R.string.app_list_system_apk);
			btnToggle.setTextColor(context.getResources().getColor(
					R.color.app_system));
		} else {
			btnToggle.setBackgroundResource(R.drawable.btn_permission);
			btnToggle.setText(R.string.btn_fix);
			btnToggle.setTextColor(context.getResources().getColor(
					R.color.top_bar_join));
		}
	}

}
