/*
 * Keeps two kinds of position. currentPosition is the selected page and sets which tab's text is
 * coloured; scrollPosition and scrollOffset are the left page and the fraction of a swipe, and
 * they place the indicator in onDraw. setViewPager reads the tab count once, so the pager needs
 * its adapter before that call, and tabs are not rebuilt later. Each pager event updates this
 * state first and only then goes to the delegate.
 */
package com.ralralia.cleanzzzz.lite.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One equal-width tab per page of a ViewPager, titled by the adapter's getPageTitle, with an
 * indicator line under the current page that follows the swipe. A tab click selects its page.
 * setViewPager takes the pager's OnPageChangeListener; a screen that wants page events passes its
 * listener to setOnPageChangeListener here.
 */
public class PagerSlidingTabStrip extends LinearLayout {
	private static final int TEXT_COLOR = 0xFF666666;

	private final Paint paint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private int indicatorColor = 0xFF3949AB;
	/**
	 * 3 dp turned into pixels once, in the constructor.
	 */
	private int indicatorHeight;
	private int scrollPosition;
	private float scrollOffset;
	private int currentPosition;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw unless this is cleared; without it neither the base line nor
		// the indicator would appear.
		setWillNotDraw(false);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		// Recolours the selected tab's text and redraws the indicator in the new colour.
		updateTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	/** The page selected now (the tab under the indicator once a swipe settles). */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		removeAllViews();
		// A pager without an adapter gets no tabs at all.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null page title shows as an empty tab.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// The indicator starts on the pager's current page with no offset.
		currentPosition = scrollPosition = pager.getCurrentItem();
		scrollOffset = 0;
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == currentPosition ? indicatorColor : TEXT_COLOR);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		// Clamped so that a position past the last tab still draws under the last tab.
		View tab = getChildAt(Math.min(scrollPosition, getChildCount() - 1));
		// For example, tabs 200 px wide with scrollPosition 2 (left 400) and offset 0.25 put the
		// indicator from 450 to 650.
		float left = tab.getLeft() + tab.getWidth() * scrollOffset;
		paint.setColor(Color.LTGRAY);
		// A 1 px light grey base line spans the full width and is drawn first, so the indicator
		// covers it.
		canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
		paint.setColor(indicatorColor);
		canvas.drawRect(left, getHeight() - indicatorHeight, left + tab.getWidth(), getHeight(), paint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			scrollPosition = position;
			scrollOffset = positionOffset;
			invalidate();
			if (delegate != null) {
				delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// While a drag or settle is under way, onPageScrolled keeps moving the indicator; it
			// jumps straight to the page only when no scroll is in progress.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				scrollPosition = position;
				scrollOffset = 0;
			}
			updateTabs();
			if (delegate != null) {
				delegate.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Taking the pager's item rather than the last scrolled position snaps the
				// indicator exactly onto the settled page with offset 0.
				scrollPosition = pager.getCurrentItem();
				scrollOffset = 0;
				invalidate();
			}
			if (delegate != null) {
				delegate.onPageScrollStateChanged(state);
			}
		}
	}
}
