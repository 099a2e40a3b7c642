/*
 * Handles the app list options dialog. Cancel closes it, and each of the three show options flips
 * its flag on SysPkgActivity and passes the new value to the matching change method.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

import com.ralralia.cleanzzzz.lite.R;

public class SysPkgClickListener implements View.OnClickListener {
	final SysPkgActivity activity;

	protected SysPkgClickListener(SysPkgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apmm_option_cancel_button:
			if(activity.dialog!=null)activity.dialog.dismiss();
			break;
		case R.id.apmm_option_show_system:
			activity.showSystem=!activity.showSystem;
			activity.onShowSystemChanged(activity.showSystem);
			break;
		case R.id.apmm_option_show_inside:
			activity.showSdcard=!activity.showSdcard;
			activity.onShowSdcardChanged(activity.showSdcard);
			break;
		case R.id.apmm_option_show_disabled:
			activity.showDisabled = !activity.showDisabled;
			activity.onShowDisabledChanged(activity.showDisabled);
			break;
		}
		// Runs after every click, including ids not listed above, so the dialog closes whenever
		// one is set.
		if(activity.dialog!=null)activity.dialog.dismiss();
		
	}

}
