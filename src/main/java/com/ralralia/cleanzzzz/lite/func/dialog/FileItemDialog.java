/*
 * Shows one AppItem with its icon, label and formatted size, and offers close, whitelist, delete
 * and view-app actions. It works in one of two modes picked by the constructor. With a
 * ProcessCleaner, the actions whitelist the item, kill it or open app details. With a
 * ResFileManager, they whitelist it, remove the app or open app settings. Whenever processCleaner
 * is set it takes precedence, and each action dismisses the dialog afterwards.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.ProcessCleaner;
import com.ralralia.cleanzzzz.lite.func.applist.ResFileManager;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

import java.text.SimpleDateFormat;

class FileItemDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ResFileManager fileManager;
	private ProcessCleaner processCleaner;
	private AppItem itemInfo;
	private IconLoader imageLoader;
	private SimpleDateFormat sdf;

	final DialogManager parent;

	/**
	 * File mode: processCleaner stays null, so every action goes to fileManager.
	 */
	public FileItemDialog(DialogManager parent, Context context, int theme,
			ResFileManager fileManager, AppItem info) {
		super(context, theme);
		this.parent = parent;
		this.context = context;
		this.fileManager = fileManager;
		this.itemInfo = info;
		this.imageLoader = IconLoader.getInstance();
		this.sdf = new SimpleDateFormat("yyyy-M-d");
	}

	/**
	 * Process mode: fileManager stays null, so onClick routes to processCleaner and onCreate keeps
	 * the layout's delete label.
	 */
	public FileItemDialog(DialogManager parent, Context context, int theme,
			ProcessCleaner processCleaner, AppItem info) {
		super(context, theme);
		this.parent = parent;
		this.context = context;
		this.processCleaner = processCleaner;
		this.itemInfo = info;
		this.imageLoader = IconLoader.getInstance();
		this.sdf = new SimpleDateFormat("yyyy-M-d");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.txt_btn_close:
			if (this.isShowing()) {
				this.dismiss();
			}
			return;
		case R.id.txt_add_whitelist:
			// processCleaner is checked first. When it is null, fileManager is used without a check,
			// so one of the two must be set.
			if (processCleaner != null) {
				processCleaner.addToWhitelist(itemInfo);
			} else {
				fileManager.addToWhitelist(itemInfo);
			}
			this.dismiss();
			return;
		case R.id.btn_delete:
			// Delete checks both managers; if neither is set, it only dismisses.
			if (processCleaner != null) {
				processCleaner.killSingle(itemInfo);
			} else if (fileManager != null) {
				fileManager.removeOneApp(itemInfo);
			}
			this.dismiss();
			return;
		case R.id.txt_view_app:
			// As with whitelisting, fileManager is used unchecked when processCleaner is null.
			if (processCleaner != null) {
				processCleaner.openAppDetails(itemInfo);
			} else {
				fileManager.openAppSettings(itemInfo);
			}
			this.dismiss();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app);
		ImageView ivIcon = (ImageView) findViewById(R.id.icon);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		TextView txtSize = (TextView) findViewById(R.id.txt_size);
		// icon
		String tag = "pkg:" + itemInfo.getPackageName();
		ivIcon.setTag(tag);
		Drawable icon = imageLoader.loadIcon(tag, new FileIconCallback(this,
				ivIcon));
		ivIcon.setImageDrawable(icon);
		txtTitle.setText(itemInfo.getLabel());
		txtSize.setText(Formatter.formatFileSize(context,
				itemInfo.getSize()));
		Button btnDelete = (Button) findViewById(R.id.btn_delete);
		// The delete button is relabelled only in file mode; in process mode the text from the
		// layout stays.
		if (fileManager != null) {
			btnDelete.setText(R.string.delete_text);
		}
		findViewById(R.id.txt_btn_close).setOnClickListener(this);
		findViewById(R.id.txt_add_whitelist).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.txt_view_app).setOnClickListener(this);
	}
}
