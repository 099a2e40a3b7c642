package com.ralralia.cleanzzzz.lite.func.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

/**
 * Base of the tabbed (fragment) screens: like BaseActivity, it applies the status-bar pref and
 * paints the header view named by applyThemeColor with the theme colour, again on each resume.
 */
public class BaseFragmentActivity extends FragmentActivity {

	private int themeViewId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PrefsStore.isStatusBarEnabled()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paintThemeView();
	}

	/**
	 * Makes the view (a header) take the theme colour, now and on each resume.
	 */
	protected void applyThemeColor(int viewId) {
		themeViewId = viewId;
		paintThemeView();
	}

	private void paintThemeView() {
		View view = themeViewId == 0 ? null : findViewById(themeViewId);
		if (view != null) {
			view.setBackgroundColor(DisplayUtil.getThemeColor());
		}
	}
}
