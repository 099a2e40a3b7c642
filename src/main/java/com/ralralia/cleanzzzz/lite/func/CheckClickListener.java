/*
 * Toggles a whole similar-picture group when its header check icon is tapped. The icon's tag holds
 * the current state; the tap flips it, applies it to every group member that has a path, and
 * redraws the grid.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;

class CheckClickListener implements View.OnClickListener {
	
	final SimilarPicAdapter adapter;
	final ItemHolder holder;
	final PhotoItem item;

	
	CheckClickListener(SimilarPicAdapter adapter, ItemHolder holder, PhotoItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// A null tag counts as unchecked, so the first tap checks the group.
		Boolean tag=(Boolean)holder.groupCheck.getTag();
		if(tag!=null&&tag){
			holder.groupCheck.setTag(false);
		}else{
			holder.groupCheck.setTag(true);
		}
		adapter.setGroupChecked(item.groupKey,
				((Boolean)holder.groupCheck.getTag()).booleanValue());
		adapter.notifyDataSetChanged();
	}
}
