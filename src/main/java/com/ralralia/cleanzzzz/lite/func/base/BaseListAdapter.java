package com.ralralia.cleanzzzz.lite.func.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoader;

/**
 * A list over the apps an AppListManager holds: the rows are its current list, item i is its
 * AppEntry at i.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected final Context context;
	protected final LayoutInflater inflater;
	protected final AppListManager manager;
	protected final IconLoader iconLoader = IconLoader.getInstance();

	public BaseListAdapter(Context context, AppListManager manager) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.manager = manager;
	}

	@Override
	public int getCount() {
		return manager.getCount();
	}

	@Override
	public Object getItem(int position) {
		return manager.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
