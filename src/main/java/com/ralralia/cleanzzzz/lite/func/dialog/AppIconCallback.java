/*
 * Applies an asynchronously loaded icon to an ImageView only when the load's tag still equals the
 * view's tag, so a result for a different tag is ignored.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class AppIconCallback implements IconLoadListener {

	final ImageView ivIcon;

    final BroadcastActionsDialog owner;

	AppIconCallback(BroadcastActionsDialog owner, ImageView ivIcon) {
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
