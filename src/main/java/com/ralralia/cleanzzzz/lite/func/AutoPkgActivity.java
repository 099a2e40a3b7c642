/*
 * Shows the package list held by the inherited pkgManager through a PkgListAdapter, in the shared
 * disabled-package layout; the back and menu buttons close it. setupLayout builds on the parent's
 * setup. refresh rewrites the count label, notifies the adapter and then hands on to the parent.
 * onRestart reloads pkgManager so that returning to the screen shows current data.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

public class AutoPkgActivity extends PkgListActivity implements View.OnClickListener {

	PkgListAdapter adapter;
	DialogManager helper;

	private ListView listView;
	TextView summaryText;
	private ImageView backButton;

	int offset;

	@Override
	protected void setupLayout() {
		// The parent's setup runs before this layout is set.
		super.setupLayout();

		setContentView(R.layout.layout_list_package_disabled);

		summaryText = (TextView) findViewById(R.id.list_status);
		// The apps come with the intent: nothing loads.
		findViewById(R.id.list_loading).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.android_list);
		backButton = (ImageView) findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		findViewById(R.id.id_menu_button).setOnClickListener(this);

		findViewById(R.id.id_toolbar).setBackgroundColor(
				DisplayUtil.getThemeColor());

		// Starts at zero whenever the layout is built.
		offset = 0;

		adapter = new PkgListAdapter(this, this, pkgManager);
		listView.setAdapter(adapter);

		// Scroll events go to a ScrollStateListener bound to this activity.
		listView.setOnScrollListener(new ScrollStateListener(this));

		helper = new DialogManager(this);
	}

	@Override
	protected void refresh() {
		// notify data changes
		summaryText.setText(buildCountLabel());
		this.adapter.notifyDataSetChanged();
		super.refresh();
	}

	/**
	 * Returns the count label. The total comes from pkgManager, but disabled
	 * ones are counted only among adapter items. Example: total 120, adapter holds 20 with 3
	 * disabled gives (120, 3).
	 */
	final String buildCountLabel() {
		String s = getString(R.string.cie_count);

		int disabledCount = 0;
		for (int i = 0; i < adapter.getCount(); ++i) {
			AppEntry item = (AppEntry) adapter.getItem(i);
			if (!item.isEnabled())
				++disabledCount;
		}
		return String.format(s, pkgManager.getCount(), disabledCount);
	}

	/**
	 * Enabled rows show the disable action in blue with the on icon; disabled rows show the enable
	 * action in gray with the off icon.
	 */
	final void applyItemState(boolean enabled, PkgItemHolder holder) {
		if (enabled) {
			holder.summary.setText(R.string.str_disable);
			holder.summary.setTextColor(Color.rgb(46, 153, 221));
			holder.arrow.setImageResource(R.drawable.ic_ab_powermode_on);
		} else {
			holder.summary.setText(R.string.str_enable);
			holder.summary.setTextColor(Color.rgb(120, 120, 122));
			holder.arrow.setImageResource(R.drawable.ic_ab_powermode_off);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_back || v.getId() == R.id.id_menu_button) {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading before refresh lets the label and the list use the new data.
		pkgManager.reload();
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
