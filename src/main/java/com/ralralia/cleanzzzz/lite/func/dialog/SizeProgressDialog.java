/*
 * Shows up to three rows of size figures, each with a circular progress and a used/total label,
 * from values fixed at construction. The first row always uses usedSize over totalSize. The second
 * uses dataLimit over cacheLimit and the third appUsed over appLimit; each of these two is hidden
 * when both its compared figures lie within 10 MB of the first row's. Any row whose used or total
 * is zero or negative is hidden. onCreate must build the views in initViews before updateAll fills
 * them, and both buttons dismiss and clear DialogManager's progressDialog reference.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.ui.view.SizeCircleProgress;

class SizeProgressDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private long totalSize;
	private long usedSize;
	private long cacheLimit;
	private long dataLimit;
	private long appLimit;
	private long appUsed;

	// view
	private TextView titleText;
	private TextView cacheSizeText;
	private TextView dataSizeText;
	private LinearLayout cacheRow;
	private LinearLayout dataRow;

	// app layout
	private TextView appSizeText;
	private LinearLayout appRow;
	private SizeCircleProgress cacheProgress;
	private SizeCircleProgress dataProgress;
	private SizeCircleProgress appProgress;

	final DialogManager parent;

	public SizeProgressDialog(DialogManager parent, Context context, int theme,
			long totalSize, long usedSize, long cacheLimit, long dataLimit,
			long appLimit, long appUsed) {
		super(context, theme);
		this.parent = parent;
		this.context = context;
		this.totalSize = totalSize;
		this.usedSize = usedSize;
		this.cacheLimit = cacheLimit;
		this.dataLimit = dataLimit;
		this.appLimit = appLimit;
		this.appUsed = appUsed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sdcard);
		initViews();
		updateAll();
	}

	private void initViews() {
		// The cache ring uses color0 as its fore color; the data and app rings share color1, and
		// all three use color2 as background.
		int color0 = Color.parseColor("#fff0d341");
		int color1 = Color.parseColor("#ff54da77");
		int color2 = Color.parseColor("#ff4cc7c8");

		cacheProgress = (SizeCircleProgress) findViewById(R.id.cacheProgress);
		cacheSizeText = (TextView) findViewById(R.id.txt_cache_sizetext);
		cacheRow = (LinearLayout) findViewById(R.id.ll_cache_row);
		cacheProgress.setForeColor(color0);
		cacheProgress.setBackColor(color2);

		dataProgress = (SizeCircleProgress) findViewById(R.id.dataProgress);
		dataSizeText = (TextView) findViewById(R.id.txt_data_sizetext);
		dataRow = (LinearLayout) findViewById(R.id.ll_data_row);
		dataProgress.setForeColor(color1);
		dataProgress.setBackColor(color2);

		appProgress = (SizeCircleProgress) findViewById(R.id.appProgress);
		appSizeText = (TextView) findViewById(R.id.txt_app_sizetext);
		appRow = (LinearLayout) findViewById(R.id.ll_app_row);
		appProgress.setForeColor(color1);
		appProgress.setBackColor(color2);

		titleText = (TextView) findViewById(R.id.txt_header);
		titleText.setText(context.getString(R.string.memory_title));
		findViewById(R.id.btn_restart).setOnClickListener(this);
		findViewById(R.id.btn_rate).setOnClickListener(this);
	}

	/**
	 * Show cache row
	 * 
	 * @param used
	 * @param total
	 */
	private void showCache(long used, long total) {
		// A zero or negative value hides the row, which also keeps the percentage below from
		// dividing by zero.
		if (used <= 0 || total <= 0) {
			cacheRow.setVisibility(View.GONE);
			return;
		}
		cacheRow.setVisibility(View.VISIBLE);
		cacheSizeText.setText(Formatter.formatFileSize(context, used) + "/"
				+ Formatter.formatFileSize(context, total));
		// The percentage truncates toward zero: 256 MB of 1024 MB gives 25, and 1 of 3 bytes gives
		// 33.
		cacheProgress.setProgress((int) (used * 100 / total));
	}

	/**
	 * Update all views
	 */
	private void updateAll() {
		// cache
		showCache(usedSize, totalSize);
		// hide a row whose sizes are within 10 MB of the first row
		if ((Math.abs(totalSize - cacheLimit) < 10 * 1024 * 1024)
				&& (Math.abs(usedSize - dataLimit) < 10 * 1024 * 1024)) {
			// Example: with totalSize 1000 MB, cacheLimit 1005 MB, usedSize 400 MB and dataLimit
			// 395 MB, both gaps are 5 MB, so showData(0, 0) hides the row. Note the pairing:
			// totalSize is compared with cacheLimit and usedSize with dataLimit.
			showData(0, 0);
		} else {
			// Otherwise dataLimit is passed as used and cacheLimit as total.
			showData(dataLimit, cacheLimit);
		}

		// The same test applies to the third row, pairing totalSize with appLimit and usedSize
		// with appUsed.
		if ((Math.abs(totalSize - appLimit) < 10 * 1024 * 1024)
				&& (Math.abs(usedSize - appUsed) < 10 * 1024 * 1024)) {
			showApp(0, 0);
		} else {
			showApp(appUsed, appLimit);
		}
	}

	/**
	 * Same rule as showCache for the second row: any non-positive figure hides it; otherwise it
	 * shows used/total and the truncated percentage.
	 */
	private void showData(long used, long total) {
		if (used <= 0 || total <= 0) {
			dataRow.setVisibility(View.GONE);
			return;
		}
		dataRow.setVisibility(View.VISIBLE);
		dataSizeText.setText(Formatter.formatFileSize(context, used) + "/"
				+ Formatter.formatFileSize(context, total));
		dataProgress.setProgress((int) (used * 100 / total));
	}

	/**
	 * Same rule for the third row, using the app views.
	 */
	private void showApp(long used, long total) {
		if (used <= 0 || total <= 0) {
			appRow.setVisibility(View.GONE);
			return;
		}
		appRow.setVisibility(View.VISIBLE);
		appSizeText.setText(Formatter.formatFileSize(context, used)
				+ "/" + Formatter.formatFileSize(context, total));
		appProgress.setProgress((int) (used * 100 / total));
	}

	@Override
	public void onClick(View v) {
		// Only these two ids are registered. Both close the dialog and null the parent's
		// progressDialog field, so DialogManager no longer holds this instance.
		if (v.getId() == R.id.btn_restart || v.getId() == R.id.btn_rate) {
			this.dismiss();
			parent.progressDialog = null;
		}
	}
}
