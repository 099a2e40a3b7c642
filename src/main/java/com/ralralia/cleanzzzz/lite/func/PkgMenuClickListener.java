package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.view.View;

import com.ralralia.cleanzzzz.lite.R;

/**
 * The btn_menu popup of PkgActivity: mode1, mode2 and modeP set the shown list's mode, modeM opens
 * the system app list. The popup closes on every click.
 */
class PkgMenuClickListener implements View.OnClickListener {

	final PkgActivity activity;

	PkgMenuClickListener(PkgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		switch (v.getId()) {
		case R.id.mode1:
			activity.resetMode(false);
			break;
		case R.id.mode2:
			activity.setModeTwo(false);
			break;
		case R.id.modeP:
			activity.toggleMode(false);
			break;
		case R.id.modeM:
			activity.startActivity(new Intent(activity, SysPkgActivity.class));
			break;
		}
	}
}
