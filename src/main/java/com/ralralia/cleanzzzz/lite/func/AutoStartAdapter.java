/*
 * Adapter for AutoStartActivity's startup entries, built from item_app and filled by
 * AutoStartHandler through setItems, which redraws the list at once. Each row caches its views in
 * an AutoStartHolder kept in the view tag, and AutoStartActivity.applyItemState draws the enabled
 * state. AutoStartItemClickListener reads that same holder from the tapped view.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of startup entries: the app's name and its enabled state.
 */
class AutoStartAdapter extends BaseAdapter {

	final AutoStartActivity activity;
	private List<AppEntry> items = new ArrayList<AppEntry>();

	AutoStartAdapter(AutoStartActivity activity) {
		this.activity = activity;
	}

	void setItems(List<AppEntry> items) {
		this.items = items;
		notifyDataSetChanged();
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
		AutoStartHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
			holder = new AutoStartHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			// The summary view carries the state text.
			holder.state = (TextView) convertView.findViewById(R.id.summary);
			// The holder's icon is the layout's arrow view, not the app icon.
			holder.icon = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (AutoStartHolder) convertView.getTag();
		}
		AppEntry item = items.get(position);
		holder.title.setText(item.getLabel());
		activity.applyItemState(item.isEnabled(), holder);
		return convertView;
	}
}
