package com.ralralia.cleanzzzz.lite.func;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkgUser;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkgSystem;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkgSd;
import com.ralralia.cleanzzzz.lite.junk.ApkListFragment;

/**
 * The pages of PkgActivity: user apps, system apps, apps movable to the SD card and the APK files.
 * getItem hands back the same fragment each time, so PkgActivity can set the mode of the page shown.
 */
public class PkgPagerAdapter extends FragmentPagerAdapter {

	private final PkgActivity activity;
	private final Fragment[] pages = {new FragmentPkgUser(), new FragmentPkgSystem(), new FragmentPkgSd(), new ApkListFragment()};
	private final int[] titles = {R.string.pkg_list_user, R.string.pkg_list_system, R.string.pkg_list_sdcard, R.string.res_group_apk};

	public PkgPagerAdapter(PkgActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getString(titles[position]);
	}
}
