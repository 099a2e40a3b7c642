package com.ralralia.cleanzzzz.lite.junk;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one app's group row.
 */
class GroupHolder {

    final JunkTreeAdapter adapter;

    TextView titleView;
    TextView countView;
    View indicatorView;

    GroupHolder(JunkTreeAdapter adapter) {
        this.adapter = adapter;
    }
}
