/*
 * Serves browser history from an in-memory SQLite database, choosing the table by the URI's last
 * path segment. install registers it under two authorities. The static helpers insert and count
 * rows through the app's content resolver, so rows pass through the same query, insert and delete
 * paths the screens use.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The device's browser (and Chrome) provider: tables "bookmarks" (visited pages and, with
 * bookmark=1, bookmarks) and "searches", the table named by the URI's last segment. */
public class BrowserProvider extends ContentProvider {

    private SQLiteDatabase db;

    static void install() {
        // Each call creates its own provider instance, so each authority has its own database, and
        // rows added under one are not seen under the other.
        Robolectric.setupContentProvider(BrowserProvider.class, "browser");
        Robolectric.setupContentProvider(BrowserProvider.class, "com.android.chrome.browser");
    }

    /** A visited page (bookmark 0) or bookmark (1) dated daysAgo days back; returns its _id. */
    static long page(Uri uri, String title, int bookmark, int daysAgo) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("url", "http://" + title + ".example/");
        v.put("bookmark", bookmark);
        // The long literal keeps the product in long; in int, 25 days would already overflow at
        // 2,160,000,000.
        v.put("date", System.currentTimeMillis() - daysAgo * 86400000L);
        return insertRow(uri, v);
    }

    static long search(Uri uri, String term) {
        ContentValues v = new ContentValues();
        v.put("search", term);
        v.put("date", System.currentTimeMillis());
        return insertRow(uri, v);
    }

    static int count(Uri uri, String selection) {
        // A null projection returns all columns; the cursor is closed once its row count is read.
        Cursor c = Device.app().getContentResolver().query(uri, null, selection, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static long insertRow(Uri uri, ContentValues v) {
        return ContentUris.parseId(Device.app().getContentResolver().insert(uri, v));
    }

    @Override
    public boolean onCreate() {
        // create(null) gives a database held only in memory, so each provider instance starts
        // empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table bookmarks (_id integer primary key, title text, url text, date integer,"
                + " bookmark integer, favicon blob)");
        db.execSQL("create table searches (_id integer primary key, search text, date integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row's id is appended to the request URI, and the helpers read it back with
        // parseId.
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getLastPathSegment(), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
