/*
 * Holds on/off flags for the result filters and maps a filter's display name to its icon and its
 * flag. Names are compared with the activity's localized strings in a fixed order, so the first
 * matching string wins. Unknown names get the default icon and a false flag.
 */
package com.ralralia.cleanzzzz.lite.func;

import com.ralralia.cleanzzzz.lite.R;

class ResFilterHelper {
	boolean showSpecialFiles;
	boolean showApkFiles;
	boolean showAdvDirs;
	boolean showLeftDirs;
	boolean showEmptyDirs;
	boolean showAll;

    final ResActivity activity;

    ResFilterHelper(ResActivity resActivity) {
        activity = resActivity;

		// Every flag starts false, so isFilterEnabled returns false for any name until a flag is
		// set.
		showSpecialFiles = false;
		showApkFiles = false;
		showAdvDirs = false;
		showLeftDirs = false;
		showEmptyDirs = false;
		showAll = false;
	}

	/**
	 * Example: the text of res_filter_adv returns the adv icon; res_big_file has no branch here
	 * and gets the default icon, as a null name does.
	 */
	public int iconForName(String name) {
		int res;
		if (activity.getResources().getString(R.string.res_filter_all).equals(name))
			res = R.drawable.ic_res_filter_item_all;
		else if (activity.getResources().getString(R.string.res_special_track).equals(name))
			res = R.drawable.ic_res_filter_item_cache;
		else if (activity.getResources().getString(R.string.res_filter_apk_file).equals(name))
			res = R.drawable.ic_res_dir_apk;
		else if (activity.getResources().getString(R.string.res_apk).equals(name))
			res = R.drawable.ic_res_filter_item_refuse;
		else if (activity.getResources().getString(R.string.res_filter_adv).equals(name))
			res = R.drawable.ic_res_filter_item_adv;
		else if (activity.getResources().getString(R.string.res_filter_leftdir).equals(name))
			res = R.drawable.ic_res_filter_item_leftdir;
		else
			res = R.drawable.ic_res_filter_item_default;

		return res;
	}

	/**
	 * Checks names in the same order as iconForName, with res_big_file added at the end; unmatched
	 * names, null included, return false.
	 */
	public boolean isFilterEnabled(String name) {
		boolean res;
		if (activity.getResources().getString(R.string.res_filter_all).equals(name))
			res = showAll;
		else if (activity.getResources().getString(R.string.res_special_track).equals(name))
			res = showSpecialFiles;
		else if (activity.getResources().getString(R.string.res_filter_apk_file).equals(name))
			res = showApkFiles;
		else if (activity.getResources().getString(R.string.res_apk).equals(name))
			res = showEmptyDirs;
		else if (activity.getResources().getString(R.string.res_filter_adv).equals(name))
			res = showAdvDirs;
		else if (activity.getResources().getString(R.string.res_filter_leftdir).equals(name))
			res = showLeftDirs;
		else if (activity.getResources().getString(R.string.res_big_file).equals(name))
			res = showEmptyDirs;
		else
			res = false;

		return res;
	}
}
