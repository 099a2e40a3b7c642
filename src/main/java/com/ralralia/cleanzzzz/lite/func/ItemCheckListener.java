package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

/**
 * Holds the group position fixed at bind time. A null tag makes the click do nothing.
 */
class ItemCheckListener implements View.OnClickListener {
	final int position;
    final CacheExpandableAdapter owner;

    ItemCheckListener(CacheExpandableAdapter adapter, int groupPosition) {
        owner = adapter;
		position = groupPosition;
    }

	@Override
    public void onClick(View v) {
        com.ralralia.cleanzzzz.lite.func.model.CacheItem t = (com.ralralia.cleanzzzz.lite.func.model.CacheItem)v.getTag();
		if (t == null) {
			return;
		}

		owner.activity.fileManager.toggleWhitelist(t);

		// This runs after toggleWhitelist, so the group state uses the item's checked flag as it stands
		// then.
		owner.activity.fileManager.updateGroup(position, t.isChecked());
    }
}
