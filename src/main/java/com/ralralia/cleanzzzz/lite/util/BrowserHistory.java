package com.ralralia.cleanzzzz.lite.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralralia.cleanzzzz.lite.BaseApplication;

/**
 * The browser providers of the stock browser and of Chrome. Their "bookmarks" table holds the
 * history too: rows with bookmark=1 are bookmarks, the others visited pages.
 */
public class BrowserHistory {

	public static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
	public static final Uri SEARCH_URI = Uri.parse("content://browser/searches");
	public static final Uri CHROME_BOOKMARKS_URI = Uri.parse("content://com.android.chrome.browser/bookmarks");
	public static final Uri CHROME_SEARCH_URI = Uri.parse("content://com.android.chrome.browser/searches");

	/**
	 * The number of rows; 0 when the provider is absent.
	 */
	private static int count(Uri uri, String selection) {
		Cursor cursor = BaseApplication.getContext().getContentResolver()
				.query(uri, new String[] { "_id" }, selection, null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public static int getBrowseHistoryCount() {
		return count(BOOKMARKS_URI, "bookmark!=1");
	}

	public static int getBookmarkCount() {
		return count(BOOKMARKS_URI, "bookmark=1");
	}

	public static int getSearchHistoryCount() {
		return count(SEARCH_URI, null);
	}

	public static int getChromeBrowseHistoryCount() {
		return count(CHROME_BOOKMARKS_URI, "bookmark!=1");
	}

	public static int getChromeSearchHistoryCount() {
		return count(CHROME_SEARCH_URI, null);
	}

	/**
	 * Pictures on the shared storage.
	 */
	public static int getImageCount() {
		return count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
	}

	/**
	 * Pictures on the internal storage.
	 */
	public static int getPhotoCount() {
		return count(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null);
	}
}
