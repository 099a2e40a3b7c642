/*
 * Binds FileBrowseActivity's FileItem list to recycled rows. setItems keeps its own list, so later
 * adds to the caller's list show only after another setItems call, and calling
 * notifyDataSetChanged is the caller's job. Each row's check box writes straight back into its
 * FileItem's selected flag, which is where the selection lives.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of FileBrowseActivity: each entry's name, its size (files only) and a check box that
 * selects it.
 */
class FileListAdapter extends BaseAdapter {
	final FileBrowseActivity activity;
	private List<FileItem> items = new ArrayList<FileItem>();

	FileListAdapter(FileBrowseActivity fileBrowseActivity) {
		activity = fileBrowseActivity;
	}

	public void setItems(List<FileItem> list) {
		// Copies the references, not the FileItems, so a check made in a row still changes the
		// caller's items.
		items = new ArrayList<FileItem>(list);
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
		// Ids are positions, so they are not tied to an entry across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.doc_file_item, parent, false);
		}
		final FileItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.file_name)).setText(item.directory ? item.name + "/" : item.name);
		((TextView) convertView.findViewById(R.id.file_size)).setText(item.directory ? "" : Formatter.formatFileSize(activity, item.size));
		CheckBox check = (CheckBox) convertView.findViewById(R.id.file_check);
		// The listener is cleared before setChecked because a recycled row still carries the
		// listener of the FileItem it showed before; otherwise setChecked would write this row's
		// state into that earlier item.
		check.setOnCheckedChangeListener(null);
		check.setChecked(item.selected);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				item.selected = checked;
			}
		});
		return convertView;
	}
}
