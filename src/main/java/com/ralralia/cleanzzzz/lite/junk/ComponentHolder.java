/*
 * Keeps the icon, toggle, name and status views of one component row, together with the
 * JunkTreeAdapter passed in.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one component row.
 */
class ComponentHolder {

    final JunkTreeAdapter adapter;

    ImageView iconView;
    ImageView toggleView;
    TextView nameView;
    TextView statusView;

    ComponentHolder(JunkTreeAdapter adapter) {
        this.adapter = adapter;
    }
}
