package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

import com.ralralia.cleanzzzz.lite.ui.view.MyViewPager;

/**
 * Pages leaving to the left slide away as usual; a page coming in from the right rises from
 * behind, growing from three quarters of its size and fading in.
 */
class DepthPageTransformer implements MyViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	final PicViewActivity activity;

	DepthPageTransformer(PicViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
		} else if (position <= 0) {
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			// hold the page in place against the scroll, so that it stays behind the leaving one
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setAlpha(1 - position);
			page.setTranslationX(-position * page.getWidth());
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
