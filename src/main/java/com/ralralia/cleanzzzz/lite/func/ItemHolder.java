/*
 * Caches the views of one similar-picture grid cell as the cell's tag: the header with its title
 * and group check, the thumbnail and the select icon.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder{
	final SimilarPicAdapter adapter;
	ItemHolder(SimilarPicAdapter adapter) {
		this.adapter = adapter;
	}
	RelativeLayout headerLayout;
	RelativeLayout selectLayout;
	TextView titleView;
	ImageView groupCheck;
	ImageView thumbView;
	ImageView selectIcon;
}
