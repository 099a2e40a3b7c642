/*
 * Shows the file path and note of an ApkFileItem, with install, delete and close buttons. Install
 * passes the file at getFileName to ApkInstaller with the application context and then closes.
 * Delete hands the item to the ScanTask and closes.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;
import com.ralralia.cleanzzzz.lite.func.applist.ScanTask;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;

import java.io.File;

class ItemDetailDialog extends Dialog implements
		View.OnClickListener {

	private ScanTask manager;
	private Context context;
	private ApkFileItem item;

    final DialogManager parent;

    public ItemDetailDialog(DialogManager parent, Context context, int theme,
                            ScanTask manager, ApkFileItem item) {
		super(context, theme);
        this.parent = parent;
		this.context = context;
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_install:
			ApkInstaller.installApk(BaseApplication.getAppContext(),
					new File(item.getFileName()));
			// falls through to close the dialog
		case R.id.txt_btn_close:
			if (this.isShowing()) {
				this.dismiss();
			}
			return;
		case R.id.btn_delete:
			// Deletion is left to the ScanTask; the dialog closes without waiting for or checking
			// its result.
			manager.deleteApk(item);
			this.dismiss();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_item_detail);
		TextView pathText = (TextView) findViewById(R.id.txt_filename);
		TextView infoText = (TextView) findViewById(R.id.txt_install_info);
		pathText.setText(item.getFileName());

		String info = item.getNote();
		// A null or empty note shows the deading_error string in its place.
		if (info == null || "".equals(info)) {
			infoText.setText(R.string.deading_error);
		} else {
			infoText.setText(info);
		}

		findViewById(R.id.txt_btn_close).setOnClickListener(this);
		findViewById(R.id.btn_install).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
	}
}
