/*
 * Row holder for one cleanable entry: it keeps the row's views and adapter, and on request opens
 * the bound item's URL or sets the swipe labels from the item's lock state.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.btows.dragexlist.widget.ActionItemHolder;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.LockState;

class ChildViewHolder extends ActionItemHolder {

	ImageView icon;
	TextView title;
	TextView url;
	CheckBox checkBox;

	final CleanListAdapter adapter;

	ChildViewHolder(CleanListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Reads the item bound by setData in getChildView; nothing happens before a row is bound.
	 */
	public void openDetail() {
		CleanItem item = (CleanItem) this.getData();
		if (item != null) {
			adapter.activity.openUrl(item.url);
		}
	}

	public void updateActionText() {
		CleanItem item = (CleanItem) this.getData();
		if (item != null) {
			// A LOCK item labels the action with the right string and any other state with delete;
			// the detail label is the same for both.
			if (item.type == LockState.LOCK) {
				this.actionText.setText(adapter.activity.getString(R.string.right));
			}
			else {
				this.actionText.setText(adapter.activity.getString(R.string.delete));
			}
			this.detailText.setText(adapter.activity.getString(R.string.detail));
		}
	}
}
