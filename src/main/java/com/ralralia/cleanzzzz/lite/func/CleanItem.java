/*
 * Plain record for one cleanable entry, filled by LoadDataTask from a browser row or the clipboard
 * and shown as one child row.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;

import com.ralralia.cleanzzzz.lite.func.model.LockState;

import java.util.Date;

class CleanItem {

	CleanItem(final AutoCleanListActivity pacActivity) {
		this.activity = pacActivity;
	}

	final AutoCleanListActivity activity;

	public long id;

	public String url;

	public boolean checked;

	public String title;

	public Drawable icon;

	public Date date;

	public LockState type;
}
