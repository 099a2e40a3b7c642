/*
 * Lists filter groups from an ItemQueue, one row per ItemList, showing each group's name, an icon
 * chosen from that name and a check badge. Counts and items come straight from the queue, so
 * callers must notify the adapter after changing it.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;

class ResListAdapter extends BaseAdapter {
	
	final ResActivity activity;
	com.ralralia.cleanzzzz.lite.func.applist.ItemQueue items;

	public ResListAdapter(ResActivity resActivity, com.ralralia.cleanzzzz.lite.func.applist.ItemQueue queue) {
		activity = resActivity;
		items = queue;
	}

	public com.ralralia.cleanzzzz.lite.func.model.ItemList getGroupAt(int position) {
		return items.getItemAt(position);
	}

	@Override
	public int getCount() {
		return items.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getGroupAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when groups are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResItemHolder holder;

		// Rows are inflated once against the parent, and their views are kept in a ResItemHolder
		// tag.
		if (convertView == null) {
			holder = new ResItemHolder(this);
			convertView = activity.inflater.inflate(R.layout.res_filter_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.filter_icon);
			holder.badge = (ImageView) convertView.findViewById(R.id.filter_badge);
			holder.title = (TextView) convertView.findViewById(R.id.filter_title);

			convertView.setTag(holder);
		} else {
			holder = (ResItemHolder) convertView.getTag();
		}

		com.ralralia.cleanzzzz.lite.func.model.ItemList t = getGroupAt(position);
		holder.title.setText(t.getName());
		// The icon is chosen by the activity's scanState from the group's display name.
		holder.icon.setImageResource(activity.scanState.iconForName(t.getName()));
		// The badge is shown when no filter is active or when this name's filter is on, and
		// cleared otherwise, as the row may be recycled.
		if ((!activity.scanActive) || (activity.scanState.isFilterEnabled(t.getName())))
			holder.badge.setImageResource(R.drawable.res_filter_check_icon);
		else
			holder.badge.setImageDrawable(null);

		return convertView;
	}
}
