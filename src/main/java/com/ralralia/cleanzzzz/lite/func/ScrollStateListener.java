/*
 * Records where the app list rests after scrolling.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	public ScrollStateListener(final AutoPkgActivity autoPkgActivity) {
		this.activity = autoPkgActivity;
	}

	final AutoPkgActivity activity;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only an idle list stores its first visible position in the activity's offset; positions
		// passed mid-scroll are not kept.
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.offset = view.getFirstVisiblePosition();
		}
	}
}
