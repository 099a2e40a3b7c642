/*
 * Sets a loaded app icon as its ImageView's background only while the view's tag still equals the
 * tag the icon was requested for, so recycled rows keep their own icon.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;

class SysPkgIconCallback implements IconLoadListener {
	
	final SysPkgAdapter adapter;
	final ImageView iconView;

	
	SysPkgIconCallback(SysPkgAdapter adapter, ImageView iconView) {
		this.adapter = adapter;
		this.iconView = iconView;
	}

	
	@Override
	public void onIconLoaded(Drawable drawable, String tag) {
		if(tag.equals(iconView.getTag()))iconView.setBackgroundDrawable(drawable);
	}
}
