/*
 * Fills the about screen: the title bar takes the theme colour, the version line is the
 * about_version format filled with AppVersion's version name, and the rights line comes from a
 * string resource.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.util.AppVersion;

/**
 * About: the installed version and the rights notice.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ac_main);
		applyThemeColor(R.id.about_title_layout);
		((TextView) findViewById(R.id.about_app_version)).setText(getString(R.string.about_version,
				AppVersion.getVersionName()));
		((TextView) findViewById(R.id.about_rights_reserved)).setText(R.string.about_rights);
	}
}
