/*
 * Caches the name and detail text views of one translation row as that row's tag.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.TextView;

class TranslateItemHolder {
	final TranslateListAdapter adapter;
	TranslateItemHolder(TranslateListAdapter adapter) {
		this.adapter = adapter;
	}
	TextView nameView;
	TextView detailView;
}
