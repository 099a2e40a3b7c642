package com.ralralia.cleanzzzz.lite.fragment;

import com.ralralia.cleanzzzz.lite.R;

/**
 * System apps; the button asks the system to uninstall the selected ones (their updates, where
 * it allows).
 */
public class FragmentPkgSystem extends FragmentPkg {

	@Override
	protected String getListType() {
		return "sys";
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
