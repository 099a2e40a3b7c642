/*
 * Delivers a loaded package icon to one component row of JunkTreeAdapter.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.graphics.drawable.Drawable;

import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;

class ComponentIconListener implements IconLoadListener {
    final ComponentHolder holder;
    final JunkTreeAdapter adapter;

    ComponentIconListener(JunkTreeAdapter adapter, ComponentHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onIconLoaded(Drawable bmp, String id) {
        // The tag comparison discards icons meant for rows that were recycled to another package
        // after the request was made.
        if (id.equals(holder.iconView.getTag())) {
            holder.iconView.setImageDrawable(bmp);
        }
    }

}
