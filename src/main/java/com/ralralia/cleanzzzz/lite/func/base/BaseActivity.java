package com.ralralia.cleanzzzz.lite.func.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.TranslationStore;

/**
 * Base of the app's screens. It applies the status-bar pref, paints the header view named by
 * applyThemeColor with the theme colour (again on each resume, as the colour may have been
 * changed meanwhile), walks the views to set their labels (refreshLabels) and routes BACK through
 * handleBackPressed.
 */
public class BaseActivity extends Activity {

	private int themeViewId;
	private int labelRootId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStatusBar(PrefsStore.isStatusBarEnabled());
	}

	@Override
	protected void onResume() {
		super.onResume();
		setThemeColor(DisplayUtil.getThemeColor());
	}

	/**
	 * Hook called with the theme colour; paints the view named by applyThemeColor.
	 */
	protected void setThemeColor(int color) {
		View view = themeViewId == 0 ? null : findViewById(themeViewId);
		if (view != null) {
			view.setBackgroundColor(color);
		}
	}

	/**
	 * Makes the view (a header) take the theme colour, now and on each resume.
	 */
	protected void applyThemeColor(int viewId) {
		themeViewId = viewId;
		setThemeColor(DisplayUtil.getThemeColor());
	}

	/**
	 * With the pref on, the window draws under a translucent status bar.
	 */
	protected void applyStatusBar(boolean enable) {
		if (enable) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * The string of the resource id, for labels set in code: the user's own translation when
	 * TranslationStore has one, else the resource.
	 */
	public String getLocalString(int resId) {
		String text = TranslationStore.isLoaded() ? TranslationStore.getTranslation(resId) : null;
		return TextUtils.isEmpty(text) ? getString(resId) : text;
	}

	/**
	 * Sets the labels of the views under the root and remembers it for refreshLabels.
	 */
	protected void initLabels(int rootViewId) {
		labelRootId = rootViewId;
		refreshLabels();
	}

	/**
	 * Walks the views under the label root (the whole content without one) and hands each to
	 * initButtonText, initTextViewText or onViewSelected.
	 */
	protected void refreshLabels() {
		View root = findViewById(labelRootId == 0 ? android.R.id.content : labelRootId);
		if (root != null) {
			bindLabels(root);
		}
	}

	private void bindLabels(View view) {
		if (view instanceof Button) {
			initButtonText((Button) view);
		} else if (view instanceof TextView) {
			initTextViewText((TextView) view);
		} else {
			onViewSelected(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindLabels(group.getChildAt(i));
			}
		}
	}

	protected void initButtonText(Button button) {
	}

	protected void initTextViewText(TextView view) {
	}

	protected void onViewSelected(View view) {
	}

	/**
	 * BACK goes here first; returning true consumes it.
	 */
	protected boolean handleBackPressed() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (!handleBackPressed()) {
			super.onBackPressed();
		}
	}

	protected void closePage() {
		finish();
	}
}
