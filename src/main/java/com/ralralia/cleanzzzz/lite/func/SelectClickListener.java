/*
 * Flips one picture's checked flag when tapped and redraws the grid, so its select icon and its
 * group's derived check icon both follow the new state.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;

class SelectClickListener implements View.OnClickListener {
	
	final SimilarPicAdapter adapter;
	final PhotoItem item;

	
	SelectClickListener(SimilarPicAdapter adapter, PhotoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.checked=!item.checked;
		adapter.notifyDataSetChanged();
	}
}
