package com.ralralia.cleanzzzz.lite.fragment;

import com.ralralia.cleanzzzz.lite.R;

/**
 * User apps; the button uninstalls the selected ones.
 */
public class FragmentPkgUser extends FragmentPkg {

	@Override
	protected String getListType() {
		return "user";
	}

	@Override
	protected int getActionText() {
		return R.string.pkg_uninstall;
	}

	@Override
	protected void runAction() {
		manager.uninstallSelected();
	}
}
