/*
 * Forwards a tap on a child row's detail view to that row's holder, which opens the bound item's
 * URL in the activity.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

	DetailClickListener(CleanListAdapter adapter, ChildViewHolder childViewHolder) {
		this.adapter = adapter;
		this.holder = childViewHolder;
	}

	final CleanListAdapter adapter;

	final ChildViewHolder holder;

	@Override
	public void onClick(View v) {
		holder.openDetail();
	}
}
