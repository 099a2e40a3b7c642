/*
 * Draws each AppEntry of the list manager given to BaseListAdapter as a row of label, package
 * name, selection check box and icon. The check box is not clickable, so selection changes only
 * through PermissionAppItemClickListener's row tap, and each redraw reads isSelected again. Icons
 * come from the inherited iconLoader under a pkg: key, and a late icon refreshes the whole list.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.base.BaseListAdapter;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * The apps holding a permission, each with its icon, label, package and whether it is selected.
 */
class PermissionAppsAdapter extends BaseListAdapter {

	final PermissionAppsActivity activity;

	PermissionAppsAdapter(PermissionAppsActivity activity, Context context, AppListManager manager) {
		super(context, manager);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pkg, parent, false);
		}
		AppEntry info = (AppEntry) getItem(position);
		((TextView) convertView.findViewById(R.id.pkg_item_label)).setText(info.getLabel());
		((TextView) convertView.findViewById(R.id.pkg_item_size)).setText(info.getPackageName());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.pkg_item_check);
		// Not clickable, so the list's item click does the selecting and the box only mirrors
		// isSelected.
		check.setClickable(false);
		check.setChecked(info.isSelected());
		// Whatever loadIcon returns now is shown; when the listener fires, notifyDataSetChanged
		// redraws every row and this call runs again for the same key.
		Drawable icon = iconLoader.loadIcon("pkg:" + info.getPackageName(), new IconLoadListener() {
			@Override
			public void onIconLoaded(Drawable icon, String key) {
				notifyDataSetChanged();
			}
		});
		((ImageView) convertView.findViewById(R.id.pkg_item_icon)).setImageDrawable(icon);
		return convertView;
	}
}
