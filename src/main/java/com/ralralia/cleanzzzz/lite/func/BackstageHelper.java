package com.ralralia.cleanzzzz.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists of BackstageServiceActivity's pages: page 0 the user apps, page 1 the system apps, each
 * app with its services and how many of them run and are disabled, as the screen's AppScanner
 * found them.
 */
class BackstageHelper {

	final BackstageServiceActivity activity;

	private final ServiceListAdapter[] adapters = { new ServiceListAdapter(), new ServiceListAdapter() };

	BackstageHelper(BackstageServiceActivity activity) {
		this.activity = activity;
	}

	ListAdapter getAdapter(int page) {
		return adapters[page];
	}

	/**
	 * Takes the lists of the last scan.
	 */
	void update() {
		adapters[0].apps = activity.manager.getUserApps();
		adapters[1].apps = activity.manager.getSystemApps();
		adapters[0].notifyDataSetChanged();
		adapters[1].notifyDataSetChanged();
	}

	class ServiceListAdapter extends BaseAdapter {

		List<AppInfo> apps = new ArrayList<AppInfo>();

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public AppInfo getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			AppInfo app = getItem(position);
			((TextView) view.findViewById(android.R.id.text1)).setText(app.getLabel());
			((TextView) view.findViewById(android.R.id.text2)).setText(activity.getString(
					R.string.backstage_counts, app.getServices().size(), app.getRunningCount(),
					app.getDisabledCount()));
			return view;
		}
	}
}
