/*
 * Reads a group position from the clicked indicator's tag, looks the group up in the activity's
 * fileManager and toggles it; an unknown position is ignored.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

class ItemRemoveListener implements View.OnClickListener {
    final CacheExpandableAdapter owner;

    ItemRemoveListener(CacheExpandableAdapter adapter) {
        owner = adapter;
    }

	@Override
    public void onClick(View v) {
        Integer index = (Integer)v.getTag();
		com.ralralia.cleanzzzz.lite.func.model.ItemList group = owner.activity.fileManager.getGroupAt(index);
		if (group == null)
			return;
		owner.activity.fileManager.toggleGroup(group);
    }
}
