package com.ralralia.cleanzzzz.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one startup entry row.
 */
final class AutoStartHolder {
	TextView title;

	TextView state;

	ImageView icon;
}
