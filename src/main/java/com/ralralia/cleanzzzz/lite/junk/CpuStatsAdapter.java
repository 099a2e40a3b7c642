/*
 * Shows the CpuTaskHelper's processes in two-line rows, reading count and items straight from the
 * helper on every call rather than copying them. The adapter registers itself with the helper when
 * built, so the helper's notifications redraw it. The cpuTime flag, fixed at construction, decides
 * which second line every row shows.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.func.model.AppItem;

/**
 * Rows of a CPU monitor page: each running process of the CpuTaskHelper with its memory, or with
 * its CPU time (clock ticks of 10 ms, shown as minutes:seconds).
 */
public class CpuStatsAdapter extends BaseAdapter {

	private final Context context;
	private final CpuTaskHelper task;
	private final boolean cpuTime;

	public CpuStatsAdapter(Context context, CpuTaskHelper task, boolean cpuTime) {
		this.context = context;
		this.task = task;
		this.cpuTime = cpuTime;
		// From here on, each message the helper receives calls notifyDataSetChanged on this
		// adapter.
		task.addList(this);
	}

	@Override
	public int getCount() {
		return task.getCount();
	}

	@Override
	public AppItem getItem(int position) {
		return task.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled row is reused; only a missing one is inflated from the platform's
			// two-line layout.
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The CPU figure is divided by 100 to turn 10 ms ticks into seconds; for example 12345
		// ticks give 123 s, shown as 02:03.
		AppItem item = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(cpuTime
				? DateUtils.formatElapsedTime(item.getCpuUsage() / 100)
				: Formatter.formatFileSize(context, item.getMemory()));
		return view;
	}
}
