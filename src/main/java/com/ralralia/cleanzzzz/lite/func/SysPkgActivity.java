/*
 * Lists every installed app except this one, with its state (disabled, on the SD card or system)
 * and the size of its APK file. onResume rereads the full list into apps each time the screen
 * comes back, and showApps filters it by the three show flags and hands the result to the
 * AppListManager, whose list the adapter displays. The options dialog sets the flags, and the
 * onShow...Changed methods then refilter. A tap on a row opens AppActionsDialog for that manager
 * item, and every scan callback only redraws the list.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every installed app with its state (system, on the SD card, disabled) and the size of its APK.
 * The options dialog (SysPkgClickListener) chooses which states show; the apps shown are the
 * AppListManager's system list. A row opens AppActionsDialog.
 */
public class SysPkgActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ScanListener {

	/**
	 * Set by showOptions, so SysPkgClickListener can reach the open options dialog.
	 */
	Dialog dialog;
	/**
	 * The three flags pick which states stay visible; system and SD card apps start shown,
	 * disabled apps hidden.
	 */
	boolean showSystem = true;
	boolean showSdcard = true;
	boolean showDisabled;

	private AppListManager manager;
	private SysPkgAdapter adapter;
	/**
	 * The unfiltered list from the last onResume; showApps always filters this, so changing a flag
	 * needs no new package query.
	 */
	private final List<AppEntry> apps = new ArrayList<AppEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_pkg);
		applyThemeColor(R.id.top);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_title).setOnClickListener(this);
		findViewById(R.id.btn_menu).setOnClickListener(this);
		// The "sys" key here must match the one showApps passes to setPackages, or the filtered
		// list would not reach this manager.
		manager = new AppListManager(this, "sys");
		manager.setListener(this);
		manager.start();
		adapter = new SysPkgAdapter(this, this, manager);
		ListView listView = (ListView) findViewById(R.id.pkg_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/** (Re)reads the installed apps, so apps uninstalled or changed meanwhile show as they are. */
	@Override
	protected void onResume() {
		super.onResume();
		apps.clear();
		PackageManager pm = getPackageManager();
		// GET_UNINSTALLED_PACKAGES also returns apps uninstalled with their data kept.
		for (ApplicationInfo ai : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
			// as in the other app lists, this app itself is left out
			if (ai.packageName.startsWith("com.ralralia.cleanzzzz")) {
				continue;
			}
			AppEntry app = new AppEntry();
			app.setPackageName(ai.packageName);
			app.setKey("pkg:" + ai.packageName);
			app.setLabel(ai.loadLabel(pm).toString());
			// An app with no sourceDir gets size 0, and a missing file also measures 0 bytes.
			app.setSize(ai.sourceDir == null ? 0 : new File(ai.sourceDir).length());
			// Only one status is kept, in this order: a disabled system app counts as disabled and
			// is hidden while showDisabled is off, even if showSystem is on.
			if (!ai.enabled) {
				app.setStatusRes(R.string.pkg_status_disabled);
			} else if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				app.setStatusRes(R.string.pkg_status_sdcard);
			} else if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				app.setStatusRes(R.string.pkg_status_system);
			}
			apps.add(app);
		}
		showApps();
	}

	@Override
	protected void onDestroy() {
		manager.stop();
		super.onDestroy();
	}

	/** Each option shows or hides the apps of one state. */
	private void showApps() {
		List<AppEntry> shown = new ArrayList<AppEntry>();
		for (AppEntry app : apps) {
			int status = app.getStatusRes();
			// An app must pass all three tests. An app whose status is none of the three passes
			// every test, so it is always listed; with showSdcard off, an SD card app fails the
			// second test and is left out.
			if ((showSystem || status != R.string.pkg_status_system)
					&& (showSdcard || status != R.string.pkg_status_sdcard)
					&& (showDisabled || status != R.string.pkg_status_disabled)) {
				shown.add(app);
			}
		}
		manager.setPackages("sys", shown);
	}

	void onShowSystemChanged(boolean show) {
		showApps();
	}

	void onShowSdcardChanged(boolean show) {
		showApps();
	}

	void onShowDisabledChanged(boolean show) {
		showApps();
	}

	String getStatusText(int statusRes) {
		// Status 0 means no state and gives empty text rather than a resource lookup.
		return statusRes == 0 ? "" : getString(statusRes);
	}

	private void showOptions() {
		dialog = new Dialog(this, R.style.mydialog);
		dialog.setContentView(R.layout.dialog_sys_pkg_options);
		SysPkgClickListener listener = new SysPkgClickListener(this);
		// ids[i] and states[i] must stay in the same order, as each checkbox starts from the flag
		// at its index.
		int[] ids = {R.id.apmm_option_show_system, R.id.apmm_option_show_inside, R.id.apmm_option_show_disabled};
		boolean[] states = {showSystem, showSdcard, showDisabled};
		for (int i = 0; i < ids.length; i++) {
			CheckBox option = (CheckBox) dialog.findViewById(ids[i]);
			option.setChecked(states[i]);
			option.setOnClickListener(listener);
		}
		dialog.findViewById(R.id.apmm_option_cancel_button).setOnClickListener(listener);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The back button and the title both close the screen; only the menu button opens the
		// options.
		if (v.getId() == R.id.btn_menu) {
			showOptions();
		} else {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the manager's list, the same list the adapter shows.
		new AppActionsDialog(this, manager.getItemAt(position)).show();
	}

	@Override
	public void onScanEvent(ScanEvent event) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMessage(String message) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onProgress(int progress) {
		adapter.notifyDataSetChanged();
	}
}
