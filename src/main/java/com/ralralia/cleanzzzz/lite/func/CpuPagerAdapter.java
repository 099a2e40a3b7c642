package com.ralralia.cleanzzzz.lite.func;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.junk.CpuStatsFragment;

/**
 * The CPU monitor's two pages over its process list: page 0 with each process's memory, page 1
 * (the screen's statsHelper) with its CPU time.
 */
class CpuPagerAdapter extends FragmentPagerAdapter {

	private final CpuMonitorActivity activity;

	CpuPagerAdapter(CpuMonitorActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 1) {
			return activity.statsHelper;
		}
		return new CpuStatsFragment(activity.monitorTask, false);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getString(position == 1 ? R.string.cpu_tab_cpu : R.string.cpu_tab_mem);
	}
}
