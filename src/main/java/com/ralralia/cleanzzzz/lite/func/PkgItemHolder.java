/*
 * Caches one app row's views so a recycled row is rebound without new lookups.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PkgItemHolder {
	RelativeLayout container;

	ImageView icon;

	TextView title;

	TextView summary;

	ImageView arrow;

	protected PkgItemHolder() {
	}
}
