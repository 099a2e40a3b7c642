/*
 * Applies an icon that has finished loading to the ImageView it was requested for, but only if
 * that view still shows the same item.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;

class IconLoadCallback implements IconLoadListener {
	final ImageView iconView;
    final CacheExpandableAdapter owner;

    IconLoadCallback(CacheExpandableAdapter adapter, ImageView imageView) {
        owner = adapter;
		iconView = imageView;
    }

	@Override
    public void onIconLoaded(Drawable iconDr, String p) {
		// Keys are compared ignoring case; a view since rebound to another key, or with no key,
		// drops the result.
		if (!p.equalsIgnoreCase((String)iconView.getTag())) {
			return;
		}
		iconView.setBackgroundDrawable(iconDr);
    }
}
