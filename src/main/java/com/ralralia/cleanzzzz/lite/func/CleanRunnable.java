/*
 * Runs the delete step for the activity's kind, matched case-insensitively: the selected count
 * moves into the running delete total, then deleteRecords gets the same URI and base selection
 * LoadDataTask loaded from, or confirmDelete runs for the clipboard; an unknown kind deletes
 * nothing.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.util.Log;

import com.ralralia.cleanzzzz.lite.util.BrowserHistory;

class CleanRunnable implements Runnable {
	final AutoCleanListActivity activity;

	CleanRunnable(AutoCleanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// selectedCount is added before it is zeroed, so the log shows 0 and the new total; e.g. 3
		// selected with 2 already deleted leaves deleteNum 5.
		activity.deleteNum = activity.deleteNum + activity.selectedCount;
		activity.selectedCount = 0;
		Log.i(AutoCleanListActivity.tag, "clean delNum:" + activity.selectedCount + ",deleteNum:" + activity.deleteNum);
		if (activity.kind.equalsIgnoreCase("browse")) {
			activity.deleteRecords(BrowserHistory.BOOKMARKS_URI, "_id like ?", "bookmark!=1");
		}
		else if (activity.kind.equalsIgnoreCase("search")) {
			activity.deleteRecords(BrowserHistory.SEARCH_URI, "_id like ?", null);
		}
		else if (activity.kind.equalsIgnoreCase("bookmark")) {
			activity.deleteRecords(BrowserHistory.BOOKMARKS_URI, "_id like ?", "bookmark=1");
		}
		else if (activity.kind.equalsIgnoreCase("clipboard")) {
			activity.confirmDelete();
		}
		else if (activity.kind.equalsIgnoreCase("chrome browse")) {
			activity.deleteRecords(BrowserHistory.CHROME_BOOKMARKS_URI, "_id like ?", "bookmark!=1");
		}
		else if (activity.kind.equalsIgnoreCase("chrome search")) {
			activity.deleteRecords(BrowserHistory.CHROME_SEARCH_URI, "_id like ?", null);
		}
	}
}
