/*
 * Shows a list of app entries delivered through EventBus after a ScanEventHandler scan, and lets
 * the user enable or disable all of them at once. onStart starts the loader, registers for
 * AutoStartEvent and requests the scan, and onStop stops and unregisters. Each non-empty event
 * replaces the adapter items and refreshes the count label, which also sets the toggle button's
 * text and tag. A toggle click reads that tag and builds one shell command string through
 * DialogManager. It runs that string asynchronously with AutoHandler and a ToggleCallback, setting
 * busy while it does.
 */
package com.ralralia.cleanzzzz.lite.func;

import de.greenrobot.event.EventBus;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEventHandler;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.func.event.AutoStartEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ComponentInfo;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

import java.util.List;

public class AutoActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	AutoListAdapter adapter;
	DialogManager cleanHelper;
	private ScanEventHandler dataLoader;
	/**
	 * False until the first non-empty result arrives; that result swaps the spinner for the list,
	 * and this happens only once.
	 */
	private boolean loaded;
	/**
	 * Set when a toggle batch starts; while it is true, clicks on the toggle button are ignored.
	 */
	boolean busy = false;
	/**
	 * Target state of the last toggle click: false for disable all, true for enable all, null
	 * before any click.
	 */
	Boolean pendingEnable = null;

	private ProgressBar progressBar;
	private TextView statusText;
	private ListView listView;
	private View emptyView;
	private Button toggleButton;
	private ImageView backButton;
	private TextView emptyText;

	Handler handler = new AutoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_list_package_disabled);

		context = this;
		findViewById(R.id.id_toolbar).setBackgroundColor(
				DisplayUtil.getThemeColor());
		progressBar = (ProgressBar) findViewById(R.id.list_loading);
		statusText = (TextView) findViewById(R.id.list_status);
		listView = (ListView) findViewById(R.id.android_list);
		emptyView = findViewById(R.id.empty);
		toggleButton = (Button) findViewById(R.id.btn_toggle);
		backButton = (ImageView) findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		findViewById(R.id.id_menu_button).setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.empty_title);
		emptyText.setOnClickListener(this);

		adapter = new AutoListAdapter(this);
		listView.setAdapter(adapter);

		cleanHelper = new DialogManager(this);
		dataLoader = new ScanEventHandler(this);

		toggleButton.setOnClickListener(this);

		loaded = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		dataLoader.start();
		// subscribe to the event bus for scan results
		EventBus.getDefault().register(this);
		// Registering first means the activity is already subscribed when the requested result is
		// posted.
		dataLoader.requestAutoClean();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dataLoader.stop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each AutoStartEvent. A null or empty list only
	 * shows the empty status and hides the spinner, so earlier adapter items stay in place.
	 */
	public void onEventMainThread(AutoStartEvent event) {
		List<AppEntry> data = event.getItems();
		if (null == data || data.isEmpty()) {
			statusText.setText(R.string.autoclean_empty);
			progressBar.setVisibility(View.GONE);
			return;
		}
		if (!loaded) {
			loaded = true;
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter.setItems(data);
		refreshCount();
	}

	// builds the shell commands for all items and components whose state
	// matches, then runs them asynchronously
	private void applyToggle(boolean enable) {
		StringBuilder commands = new StringBuilder();
		// Taken before the commands run and handed to the callback.
		int itemCount = adapter.getCount();
		for (int i = 0; i < adapter.getCount(); ++i) {
			AppEntry item = (AppEntry) adapter.getItem(i);
			if (item == null)
				continue;
			// An item without components stands for one component named by the item itself. An
			// item with components adds one command per matching component. Example: with enable
			// true, components A (enabled) and B (disabled) give a command for A only.
			if (item.getComponents() == null) {
				if (enable == item.isEnabled())
					commands.append(cleanHelper.buildToggleCommandWithTag(
							item.getPackageName(), item.getClassName(), item.getTag(), item.isEnabled()) + ";");
			} else {
				for (ComponentInfo p : item.getComponents()) {
					if (enable == p.enabled) {
						commands.append(cleanHelper.buildToggleCommandWithTag(
								p.packageName, p.className, item.getTag(), p.enabled) + ";");
					}
				}
			}
		}

		// Every command was followed by ';'. Dropping the last one leaves a list like cmdA;cmdB.
		if (commands.length() > 0)
			commands.deleteCharAt(commands.length() - 1);

		String command = commands.toString();
		// When nothing matched, no task runs and busy keeps its value.
		if (!command.isEmpty()) {
			busy = true;
			cleanHelper.runAsyncTaskWithHandler(command, handler,
					new ToggleCallback(this, itemCount, enable));
		}
	}

	final void refreshCount() {
		statusText.setText(buildCountLabel());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Counts disabled items and picks the toggle action. The button says enable all only when
	 * every item is disabled; otherwise it says disable all. Example: 10 items with 10 disabled
	 * gives the tag enable, and 10 with 9 disabled gives disable. With no items the button keeps
	 * its previous text and tag. The label is formatted with (total, disabled).
	 */
	private String buildCountLabel() {
		String s = getString(R.string.cie_count);

		int disabledCount = 0;
		for (int i = 0; i < adapter.getCount(); ++i) {
			AppEntry item = (AppEntry) adapter.getItem(i);
			if (!item.isEnabled())
				++disabledCount;
		}

		if (adapter.getCount() > 0) {
			if (adapter.getCount() == disabledCount) {
				toggleButton.setText(R.string.str_enable_all);
				toggleButton.setTag("enable");
			} else {
				toggleButton.setText(R.string.str_disable_all);
				toggleButton.setTag("disable");
			}
		}

		return String.format(s, adapter.getCount(), disabledCount);
	}

	void applyItemState(boolean enabled, PkgItemHolder holder) {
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

	/**
	 * Returns true for the default state as well as an explicit enabled state, since those are the
	 * two lowest PackageManager constants; any disabled state returns false.
	 */
	boolean isComponentEnabled(String packageName, String className) {
		ComponentName comp = new ComponentName(packageName, className);
		int st = getPackageManager().getComponentEnabledSetting(comp);
		return st <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_back || v.getId() == R.id.id_menu_button) {
			finish();
		} else if (v.getId() == R.id.btn_toggle && !busy) {
			// The tag set by buildCountLabel decides the action. "disable" collects entries that
			// are enabled now so they can be switched off, and "enable" collects disabled ones.
			// With no tag yet, nothing happens.
			String tag = (String) toggleButton.getTag();
			if ("disable".equals(tag)) {
				pendingEnable = false;
				applyToggle(true);

			} else if ("enable".equals(tag)) {
				pendingEnable = true;
				applyToggle(false);
			}
		}
	}

}
