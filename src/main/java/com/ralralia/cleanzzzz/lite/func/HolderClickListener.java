/*
 * Opens the item bound to the given ChildHolder when its click area is tapped; the clicked view
 * itself is not used.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
	final ChildHolder holder;
    final CacheExpandableAdapter owner;

    HolderClickListener(CacheExpandableAdapter adapter, ChildHolder childHolder) {
        owner = adapter;
		holder = childHolder;
    }

	@Override
    public void onClick(View v) {
		holder.openItem();
    }
}
