/*
 * Caches one app list row's icon and four text views so SysPkgAdapter can reuse the row without
 * looking them up again.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 应用列表项缓存holder
 *
 */
public final class AppItemHolder{
	protected AppItemHolder(){}
	ImageView iconView;
	TextView labelView;
	TextView statusView;
	TextView sizeView;
	TextView extraView;
}
