/*
 * Starts a TogglePkgTask when an app row is tapped, passing the entry and its row holder.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

class ItemClickListener implements View.OnClickListener {

	final PkgListAdapter adapter;

	final AppEntry item;

	final PkgItemHolder holder;

	ItemClickListener(PkgListAdapter pkgListAdapter, AppEntry item, PkgItemHolder holder) {
		this.adapter = pkgListAdapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// TogglePkgTask reads the entry from slot 0 and the holder from slot 1, so this order must
		// match.
		Object[] objs = new Object[2];
		objs[0] = item;
		objs[1] = holder;
		new TogglePkgTask(this.adapter.activity).execute(objs);
	}
}
