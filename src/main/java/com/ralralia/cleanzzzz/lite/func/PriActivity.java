/*
 * Hosts a tabbed ViewPager of fragments from PriPagerAdapter, plus an overflow button that opens a
 * popup leading to four other screens. onPageSelected shows the overflow button only while the
 * selected page's fragment is a FragmentPriApp. onClick serves the title bar, the overflow button
 * and the popup entries, and closes any open popup before acting, so choosing an entry both closes
 * the menu and starts its screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPriApp;
import com.ralralia.cleanzzzz.lite.func.base.BaseFragmentActivity;
import com.ralralia.cleanzzzz.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

public class PriActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private PriPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	protected PopupWindow popupWindow;
	/**
	 * Shown or hidden by onPageSelected; until the first page change its visibility is whatever
	 * the layout sets.
	 */
	private ImageView moreButton;

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_title).setOnClickListener(this);
		View head = findViewById(R.id.top);
		head.setBackgroundColor(DisplayUtil.getThemeColor());

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setIndicatorColor(DisplayUtil.getThemeColor());
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Pages up to three positions from the current one stay retained instead of being
		// recreated on tab switches.
		viewPager.setOffscreenPageLimit(3);
		pagerAdapter = new PriPagerAdapter(this, 
				getSupportFragmentManager());
		moreButton = (ImageView) findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		viewPager.setAdapter(pagerAdapter);

		// 4 dp converted to pixels for the screen density, e.g. 8 px at density 2.0, truncated by
		// the cast.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		tabStrip.setViewPager(viewPager);
		// The page listener is registered on the tab strip after setViewPager has linked it to the
		// pager.
		tabStrip.setOnPageChangeListener(this);
	}

	@SuppressLint("InflateParams")
	private void showMenu(View anchor) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.p_pri_popup, null);
		View.OnClickListener listener = this;
		contentView.findViewById(R.id.modeM).setOnClickListener(listener);
		contentView.findViewById(R.id.modeRalralia)
				.setOnClickListener(listener);
		contentView.findViewById(R.id.modeAction).setOnClickListener(listener);
		contentView.findViewById(R.id.modeStartup).setOnClickListener(listener);

		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);

		popupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		// Every click first closes a showing popup and clears the reference, so the next overflow
		// tap builds a new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (v.getId() == R.id.btn_back
				|| v.getId() == R.id.tv_title) {
			finish();
		} else if (v.getId() == R.id.more) {
			showMenu(v);
		} else if (v.getId() == R.id.modeRalralia) {
			startActivity(new Intent(this, BackstageServiceActivity.class));
		} else if (v.getId() == R.id.modeAction) {
			startActivity(new Intent(this, ActionActivity.class));
		} else if (v.getId() == R.id.modeM) {
			startActivity(new Intent(this, AutoActivity.class));
		} else if (v.getId() == R.id.modeStartup) {
			startActivity(new Intent(this, AutoStartActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pri);
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// The fragment comes from pagerAdapter.getItem for the selected index; only a
		// FragmentPriApp page shows the overflow button, and every other page hides it with GONE.
		Fragment f = pagerAdapter.getItem(index);
		moreButton.setVisibility(f instanceof FragmentPriApp ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
