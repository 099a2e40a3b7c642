/*
 * Feeds a ViewPager exactly two pages for BackstageServiceActivity: each is a fresh ListFragment
 * whose list adapter comes from the activity's adapterHelper by page index, and its title is
 * picked by the same index.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

import com.ralralia.cleanzzzz.lite.R;

/**
 * BackstageServiceActivity's two pages, user apps and system apps, each a list from the screen's
 * BackstageHelper.
 */
class BackstagePagerAdapter extends FragmentPagerAdapter {

	/**
	 * The owning screen, read on every getItem for its adapterHelper and on every getPageTitle for
	 * its strings.
	 */
	private final BackstageServiceActivity activity;

	BackstagePagerAdapter(BackstageServiceActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		ListFragment page = new ListFragment();
		// The position goes straight to getAdapter, so the helper's adapter order must match the
		// titles: 0 user, 1 system.
		page.setListAdapter(activity.adapterHelper.getAdapter(position));
		return page;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Any position other than 0 gets the system title.
		return activity.getString(position == 0 ? R.string.backstage_user : R.string.backstage_system);
	}
}
