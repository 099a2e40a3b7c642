/*
 * Loads the entries to clean for the activity's kind off the main thread. onPreExecute builds
 * empty titled groups, doInBackground fills them from a browser content provider or the clipboard,
 * and onPostExecute, only on success, installs them in the activity, counts them all as selected
 * and refreshes the list and header. Rows without their own icon share one cached icon.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.LockState;
import com.ralralia.cleanzzzz.lite.util.BrowserHistory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
class LoadDataTask extends AsyncTask<Void, Void, Boolean> {
	final AutoCleanListActivity activity;

	LoadDataTask(AutoCleanListActivity activity) {
		this.activity = activity;
		this.icon = null;
	}

	private boolean loadClipboard() {
		try {
			// One entry is made whatever the clip's item count, titled with the clipboard's whole
			// text; any exception fails the load.
			ClipData cd = activity.clipboard.getPrimaryClip();
			if (cd != null) {
				if (cd.getItemCount() > 0) {
					CleanItem item = new CleanItem(activity);
					item.checked = true;
					item.type = LockState.LOCK;
					Log.i(AutoCleanListActivity.tag, "text:" + activity.clipboard.getText());
					item.title = activity.clipboard.getText().toString();
					// Group 0 is the first group made from otherIds in onPreExecute.
					this.groups.get(0).items.add(item);
				}
			}
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean loadCursor(Uri uri, String[] projection, String selection) {
		Cursor cursor = null;
		try {
			cursor = this.activity.context.getContentResolver().query(uri, projection, selection, null, "date desc");
			while (cursor != null && cursor.moveToNext()) {
				// 循环处理每条记录
				CleanItem item = new CleanItem(activity);
				item.checked = true;
				item.type = LockState.LOCK;
				// Only projected columns are read, so search rows take title, URL and icon from
				// the search column, other rows from title, url and favicon.
				for (String column : projection) {
					if ("_id".equals(column)) {
						item.id = cursor.getLong(cursor.getColumnIndex(column));
					}
					else if ("date".equals(column)) {
						long datelong = cursor.getLong(cursor.getColumnIndex(column));
						item.date = new Date(datelong);
					}
					else if ("favicon".equals(column)) {
						byte[] bitmapByte = cursor.getBlob(cursor.getColumnIndex(column));
						if (bitmapByte != null) {
							item.icon = new BitmapDrawable(BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length));
						}
						else {
							// Rows with no stored favicon get the shared icon: the system
							// browser's for browse and search kinds, loadChromeIcon's for every
							// other kind.
							if ("browse".equals(activity.kind) || "search".equals(activity.kind)) {
								this.loadBrowserIcon();
							}
							else {
								this.loadChromeIcon();
							}
							item.icon = LoadDataTask.this.icon;
						}
					}
					else if ("title".equals(column)) {
						item.title = cursor.getString(cursor.getColumnIndex(column));
					}
					else if ("url".equals(column)) {
						item.url = cursor.getString(cursor.getColumnIndex(column));
					}
					else if ("search".equals(column)) {
						item.title = cursor.getString(cursor.getColumnIndex(column));
						// The search text is URL-encoded as UTF-8 and appended to a fixed search
						// URL, so opening the entry repeats the search.
						item.url = "http://m5.baidu.com/s?word=" + URLEncoder.encode(item.title, "utf8");
						if ("browse".equals(activity.kind) || "search".equals(activity.kind)) {
							this.loadBrowserIcon();
						}
						else {
							this.loadChromeIcon();
						}
						item.icon = LoadDataTask.this.icon;
					}
				}
				int category = getDayGroup(item.date, new Date());
				if (category == -1) {
					return false;
				}
				// getDayGroup returns 0, 1 or 2, so onPreExecute must have made at least three
				// groups for these kinds.
				this.groups.get(category).items.add(item);
			}
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			// The finally block closes the cursor on every exit, including the early false return
			// and exceptions.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Rows are grouped by calendar day: 0 for today, 1 for the day before (also across a month or
	 * year end), 2 for anything older.
	 */
	static int getDayGroup(Date date, Date now) {
		// Day 0 of a month rolls back to the previous month's last day, so a now of 1 March gives
		// the last day of February.
		Date yesterday = new Date(now.getYear(), now.getMonth(), now.getDate() - 1);
		if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth() && date.getDate() == now.getDate()) {
			return 0;
		}
		else if (date.getYear() == yesterday.getYear() && date.getMonth() == yesterday.getMonth() && date.getDate() == yesterday.getDate()) {
			return 1;
		}
		return 2;
	}

	/**
	 * Shared fallback icon for rows without their own; once loaded it is reused for later rows of
	 * this task.
	 */
	private Drawable icon;

	/**
	 * Built on the main thread in onPreExecute, filled in the background, then handed whole to the
	 * activity in onResult.
	 */
	private List<ResultGroup> groups;

	private void loadBrowserIcon() {
		try {
			// Loads only while no icon is cached; the last system app listed for the intent wins,
			// and with none the icon stays null and the next row retries.
			if (icon == null) {
				Intent intent;
				intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.baidu.com"));
				List<ResolveInfo> browsers = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				for (Iterator<ResolveInfo> localIterator = browsers.iterator(); localIterator.hasNext();) {
					ResolveInfo browser = localIterator.next();
					if ((browser.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						icon = browser.loadIcon(activity.context.getPackageManager());
					}
				}
			}
		}
		catch (Exception ignored) {
			ignored.printStackTrace();
			// On any failure the app's own drawable is used instead.
			icon = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_activity_defailt_ic_folder));
		}
	}

	private void loadChromeIcon() {
		try {
			if (icon == null) {
				PackageManager pm = activity.getPackageManager();
				icon = pm.getApplicationIcon("com.android.chrome");
			}
		}
		catch (Exception ignored) {
			ignored.printStackTrace();
			icon = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_activity_defailt_ic_folder));
		}
	}

	/**
	 * Kinds match case-insensitively; an unknown kind fails the load.
	 */
	protected Boolean loadInBackground(Void... arg0) {
		if (activity.kind.equalsIgnoreCase("browse")) {
			return loadCursor(BrowserHistory.BOOKMARKS_URI, new String[] { "_id", "favicon", "title", "date", "url" },
			        "bookmark!=1");
		}
		else if (activity.kind.equalsIgnoreCase("search")) {
			return loadCursor(BrowserHistory.SEARCH_URI, new String[] { "_id", "date", "search" }, null);
		}
		else if (activity.kind.equalsIgnoreCase("bookmark")) {
			return loadCursor(BrowserHistory.BOOKMARKS_URI, new String[] { "_id", "favicon", "title", "date", "url" },
			        "bookmark=1");
		}
		else if (activity.kind.equalsIgnoreCase("clipboard")) {
			return loadClipboard();
		}
		else if (activity.kind.equalsIgnoreCase("chrome browse")) {
			return loadCursor(BrowserHistory.CHROME_BOOKMARKS_URI, new String[] { "_id", "favicon", "title", "date", "url" },
			        "bookmark!=1");
		}
		else if (activity.kind.equalsIgnoreCase("chrome search")) {
			return loadCursor(BrowserHistory.CHROME_SEARCH_URI, new String[] { "_id", "date", "search" }, null);
		}
		return false;
	}

	protected void onResult(Boolean result) {
		// A failed load leaves the activity's groups and counts unchanged.
		if (result) {
			// Every loaded item starts checked, so the selected count is the total, e.g. 4 today
			// plus 2 older gives 6.
			int delNum = 0;
			for (ResultGroup group : this.groups) {
				delNum += group.items.size();
			}
			activity.selectedCount = delNum;
			activity.deleteNum = 0;
			Log.i(AutoCleanListActivity.tag, "delNum:" + activity.selectedCount + ",deleteNum:" + activity.deleteNum);
			this.activity.groups = this.groups;
			this.activity.adapter.notifyDataSetChanged();
			this.activity.treeView.refreshHeader();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.onResult(result);
	}

	@Override
	protected void onPreExecute() {
		this.groups = new ArrayList<ResultGroup>();
		// Clipboard uses the otherIds titles, every other kind titleIds, in that order.
		int[] titleIds = activity.titleIds;
		if (activity.kind.equalsIgnoreCase("clipboard")) {
			titleIds = activity.otherIds;
		}
		for (int id : titleIds) {
			this.groups.add(new ResultGroup(this.activity, this.activity.getResources().getString(id)));
		}
	}
}
