/*
 * Keeps a filter row's icon, badge and title views for ResListAdapter's recycled rows.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

class ResItemHolder {
	ImageView icon, badge;
	TextView title;
    final ResListAdapter owner;

    ResItemHolder(ResListAdapter adapter) {
        owner = adapter;
    }
}
