/*
 * Adapter for AutoActivity's app list. Rows are built from item_app, with a PkgItemHolder caching
 * their views in the row's tag. Icons come from the shared IconLoader by a "pkg:" key, and the
 * activity's applyItemState draws each row's enabled state. Items arrive through setItems.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoader;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the apps that start at boot: icon, name, and the action the entry offers.
 */
class AutoListAdapter extends BaseAdapter {

	final AutoActivity activity;
	/**
	 * Starts empty so the list draws before any data arrives.
	 */
	private List<AppEntry> items = new ArrayList<AppEntry>();

	AutoListAdapter(AutoActivity activity) {
		this.activity = activity;
	}

	void setItems(List<AppEntry> items) {
		// Replaces the list without notifying; the caller must call notifyDataSetChanged.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PkgItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
			// The holder keeps the row's views in the tag, so a recycled row skips the
			// findViewById lookups.
			holder = new PkgItemHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (PkgItemHolder) convertView.getTag();
		}
		AppEntry item = items.get(position);
		final ImageView icon = holder.icon;
		// The key on the view lets the late icon callback check that the row still shows this app.
		icon.setTag("pkg:" + item.getPackageName());
		icon.setImageDrawable(IconLoader.getInstance().loadIcon("pkg:" + item.getPackageName(),
				new IconLoadListener() {
					@Override
					public void onIconLoaded(Drawable drawable, String key) {
						// A row recycled for another app has a different tag, so the stale icon is
						// ignored.
						if (key.equals(icon.getTag())) {
							icon.setImageDrawable(drawable);
						}
					}
				}));
		holder.title.setText(item.getLabel());
		// The activity decides how the state looks, using the holder's views.
		activity.applyItemState(item.isEnabled(), holder);
		return convertView;
	}
}
