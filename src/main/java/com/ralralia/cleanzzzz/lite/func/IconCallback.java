/*
 * Sets a loaded app icon on one list row's image view.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;

class IconCallback implements IconLoadListener {
	final PkgListAdapter adapter;

	final ImageView imageView;

	IconCallback(PkgListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onIconLoaded(Drawable bmp, String tag) {
		// A recycled view may now carry another package's tag; the icon is set only when the tags
		// still match.
		if (tag.equals(imageView.getTag())) {
			imageView.setBackgroundDrawable(bmp);
		}
	}
}
