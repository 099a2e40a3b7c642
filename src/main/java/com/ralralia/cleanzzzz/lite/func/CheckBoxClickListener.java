/*
 * Handles a tap on a row's check box by passing the CleanItem stored in the box's tag to the
 * activity's toggleLock, then logs the counters.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.util.Log;
import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {

	public CheckBoxClickListener(CleanListAdapter adapter) {
		this.adapter = adapter;
	}

	final CleanListAdapter adapter;

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A box with no tag is ignored; getChildView tags each box with its item.
		if (tag != null) {
			adapter.activity.toggleLock((CleanItem) tag);
			Log.i(AutoCleanListActivity.tag, ((CleanItem) tag).checked + " cbState onclick delNum:" + adapter.activity.selectedCount
			        + ",deleteNum:" + adapter.activity.deleteNum);
		}
	}
}
