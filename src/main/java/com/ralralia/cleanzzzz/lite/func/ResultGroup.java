/*
 * One titled section of the clean list, starting empty; LoadDataTask fills its items and the group
 * row shows their count.
 */
package com.ralralia.cleanzzzz.lite.func;

import java.util.ArrayList;
import java.util.List;

class ResultGroup {

	public ResultGroup(final AutoCleanListActivity activity, String title) {
		this.owner = activity;
		items = new ArrayList<CleanItem>();
		this.title = title;
	}

	final AutoCleanListActivity owner;

	public List<CleanItem> items;

	public String title;
}
