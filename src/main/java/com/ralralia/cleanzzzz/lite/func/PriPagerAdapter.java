/*
 * Gives PriActivity's ViewPager two tabs, creating a new fragment on each getItem call by position
 * and titling it from the matching string.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPriApp;
import com.ralralia.cleanzzzz.lite.junk.JunkFragment;

/**
 * PriActivity's pages: the privacy traces (FragmentPriApp), then the apps that package installs,
 * updates and changes wake (JunkFragment).
 */
class PriPagerAdapter extends FragmentPagerAdapter {

	private final PriActivity activity;

	PriPagerAdapter(PriActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 gets a JunkFragment; getCount of 2 keeps positions to 0 and 1.
		return position == 0 ? new FragmentPriApp() : new JunkFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Same test as getItem, so each title stays paired with its fragment.
		return activity.getString(position == 0 ? R.string.pri_tab_trace : R.string.pri_tab_junk);
	}
}
