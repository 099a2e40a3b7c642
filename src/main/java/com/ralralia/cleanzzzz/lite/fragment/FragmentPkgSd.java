package com.ralralia.cleanzzzz.lite.fragment;

import com.ralralia.cleanzzzz.lite.R;

/**
 * Apps that can move to the SD card; the button opens App info of each selected one, where it moves.
 */
public class FragmentPkgSd extends FragmentPkg {

	@Override
	protected String getListType() {
		return "sd";
	}

	@Override
	protected int getActionText() {
		return R.string.pkg_move;
	}

	@Override
	protected void runAction() {
		manager.openSettingsForSd();
	}
}
