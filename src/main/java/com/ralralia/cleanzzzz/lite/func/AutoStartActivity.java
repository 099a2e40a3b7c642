/*
 * Lists startup entries loaded through the StartupHelper singleton. A title shows their count, and
 * an AutoStartAdapter feeds the list. The activity's AutoStartHandler is passed to load, item
 * clicks go to AutoStartItemClickListener, and applyItemState draws one row as started or
 * disabled.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.StartupHelper;
import com.ralralia.cleanzzzz.lite.func.model.StartupManager;

public class AutoStartActivity extends BaseActivity implements View.OnClickListener {

	Context context;

	AutoStartAdapter adapter;
	StartupManager model;

	private ListView listView;
	TextView titleText;
	private ImageView backButton;
	View emptyView;

	Handler handler = new AutoStartHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_list_package_disabled);

		context = this;

		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.list_status);
		listView = (ListView) findViewById(R.id.android_list);
		backButton = (ImageView) findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		findViewById(R.id.id_menu_button).setOnClickListener(this);

		// The count is read straight after load returns, so the title shows whatever count the
		// helper holds at that moment.
		StartupHelper.getInstance().load(context, handler);
		titleText.setText("自启动项：" + StartupHelper.getInstance().count + "个");

		adapter = new AutoStartAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AutoStartItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_back || v.getId() == R.id.id_menu_button) {
			finish();
		}
	}

	/**
	 * Enabled rows get blue state text and the on icon; disabled rows get gray text and the off
	 * icon.
	 */
	final void applyItemState(boolean enabled, AutoStartHolder holder) {
		if (enabled) {
			holder.state.setText("已启动");
			holder.state.setTextColor(Color.BLUE);
			holder.icon.setImageResource(R.drawable.ic_ab_powermode_on);
		} else {
			holder.state.setText("已禁用");
			holder.state.setTextColor(this.getResources().getColor(
					R.color.gray));
			holder.icon.setImageResource(R.drawable.ic_ab_powermode_off);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("AutoStartActivity", "onDestroy");
	}
}
