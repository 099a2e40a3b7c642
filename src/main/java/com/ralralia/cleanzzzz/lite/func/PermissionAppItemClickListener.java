package com.ralralia.cleanzzzz.lite.func;

import android.view.View;
import android.widget.AdapterView;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * A tap on a row of PermissionAppsActivity selects or unselects its app.
 */
class PermissionAppItemClickListener implements AdapterView.OnItemClickListener {

	final PermissionAppsActivity activity;

	PermissionAppItemClickListener(PermissionAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pkgManager.toggleSelection((AppEntry) activity.adapter.getItem(position));
	}
}
