/*
 * Keeps a group row's views so getGroupView can rebind a recycled row without looking them up
 * again; the animation field starts null.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupHolder {
	private Animation animation;

	RelativeLayout container;
	TextView title;
	ImageView arrow, indicator;
    TextView size;
	final CacheExpandableAdapter owner;

	GroupHolder(CacheExpandableAdapter adapter) {
		owner = adapter;
		this.animation = null;
	}
}
