/*
 * Receives an APK icon loaded in the background and applies it to one row's ImageView.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;

class ApkIconListener implements IconLoadListener {

    final ImageView iconView;

    final ApkListAdapter adapter;

    ApkIconListener(ApkListAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    public void onIconLoaded(Drawable drawable, String id) {
        // Rows are recycled, so the icon is applied only if the view's tag still holds the key it
        // was requested for.
        if (iconView.getTag().equals(id)) {
            iconView.setBackgroundDrawable(drawable);
        }
    }
}
