/*
 * Click listener whose onClick does nothing; bindGroupView uses it so that taps on the overlay are
 * absorbed.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final CacheExpandableAdapter owner;

    NoopClickListener(CacheExpandableAdapter adapter) {
        owner = adapter;
    }

	@Override
    public void onClick(View v) {
	}
}
