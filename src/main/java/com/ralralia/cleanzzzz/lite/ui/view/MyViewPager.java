package com.ralralia.cleanzzzz.lite.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that hands each page's place to a PageTransformer while the pages scroll
 * (position 0 = the page fills the pager, -1 = one page to the left, 1 = one to the right).
 */
public class MyViewPager extends ViewPager {

	public interface PageTransformer {
		void transformPage(View page, float position);
	}

	private PageTransformer transformer;
	private boolean reverseDrawing;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With reverseDrawingOrder the page further right is drawn first, under the others.
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		this.transformer = transformer;
		this.reverseDrawing = reverseDrawingOrder;
		setChildrenDrawingOrderEnabled(transformer != null);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (transformer != null && width > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View page = getChildAt(i);
				transformer.transformPage(page, (float) (page.getLeft() - getPaddingLeft() - getScrollX()) / width);
			}
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// the i-th child to draw is the one with i pages more to its left (right when reversed)
		for (int c = 0; c < childCount; c++) {
			int before = 0;
			for (int o = 0; o < childCount; o++) {
				int left = getChildAt(o).getLeft(), mine = getChildAt(c).getLeft();
				if (reverseDrawing ? left > mine || (left == mine && o < c) : left < mine || (left == mine && o < c)) {
					before++;
				}
			}
			if (before == i) {
				return c;
			}
		}
		return i;
	}
}
