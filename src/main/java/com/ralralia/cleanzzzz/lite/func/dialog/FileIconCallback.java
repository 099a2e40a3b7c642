/*
 * Applies an asynchronously loaded icon to the item dialog's ImageView, but only while the view's
 * tag still equals the tag of the finished load.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class FileIconCallback implements IconLoadListener {

	final ImageView ivIcon;

    final FileItemDialog owner;

	FileIconCallback(FileItemDialog owner, ImageView ivIcon) {
        this.owner = owner;
		this.ivIcon = ivIcon;
	}

	@Override
	public void onIconLoaded(Drawable icon, String tag) {
		if (tag.equals(ivIcon.getTag())) {
			ivIcon.setImageDrawable(icon);
		}
	}

}
