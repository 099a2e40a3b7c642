/*
 * Reads a group position from the clicked view's tag, resolves it through the activity's
 * fileManager and toggles that group; an unknown position is ignored.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

class GroupRemoveListener implements View.OnClickListener {
    final CacheExpandableAdapter owner;

    GroupRemoveListener(CacheExpandableAdapter adapter) {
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
