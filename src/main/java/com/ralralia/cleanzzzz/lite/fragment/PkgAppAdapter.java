/*
 * Binds one AppEntry to each row of a FragmentPkg list, reusing recycled row views and loading
 * icons by a "pkg:" key through the base adapter's iconLoader. Ticking a box hands the app to
 * AppListManager, which keeps the selection that the fragment's action button works on.
 */
package com.ralralia.cleanzzzz.lite.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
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
 * Rows of a FragmentPkg list: icon, label, size and the check box that selects the app.
 */
class PkgAppAdapter extends BaseListAdapter {

	PkgAppAdapter(Context context, AppListManager manager) {
		super(context, manager);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pkg, parent, false);
		}
		final AppEntry app = (AppEntry) getItem(position);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.pkg_item_icon);
		String key = "pkg:" + app.getPackageName();
		// The key is stored on the view so that a late icon callback can tell whether the row has
		// since been recycled for another app.
		icon.setTag(key);
		icon.setImageDrawable(iconLoader.loadIcon(key, new IconLoadListener() {
			@Override
			public void onIconLoaded(Drawable drawable, String tag) {
				// Only the app the row still shows gets the drawable; if the row now holds another
				// package, its tag differs and the stale icon is dropped.
				if (tag.equals(icon.getTag())) {
					icon.setImageDrawable(drawable);
				}
			}
		}));
		((TextView) convertView.findViewById(R.id.pkg_item_label)).setText(app.getLabel());
		((TextView) convertView.findViewById(R.id.pkg_item_size)).setText(
				Formatter.formatFileSize(context, app.getSize()));
		CheckBox check = (CheckBox) convertView.findViewById(R.id.pkg_item_check);
		// Set from the entry on every bind, because a recycled view keeps the last app's check
		// state.
		check.setChecked(app.isSelected());
		// A new listener replaces the one for the row's previous app, so a toggle always goes to
		// the app bound now.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.toggleSelection(app);
			}
		});
		return convertView;
	}
}
