package com.ralralia.cleanzzzz.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralralia.cleanzzzz.stats.AppStatistics;
import com.ralralia.cleanzzzz.stats.MemStatistics;
import com.ralralia.cleanzzzz.stats.ModuleStatistics;
import com.ralralia.cleanzzzz.stats.RateStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The usage counts waiting for upload: daily memory averages, per-package foreground and process
 * hits, screen operations and launcher apps (sent = 1 once uploaded). A sent record is removed by
 * its content, one row at a time.
 */
public class CountDb extends SQLiteOpenHelper {

	public CountDb(Context context) {
		super(context, "count.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE mem (name TEXT, value INTEGER)");
		db.execSQL("CREATE TABLE soft (tag TEXT, name TEXT, label TEXT, hits INTEGER, lim INTEGER)");
		db.execSQL("CREATE TABLE oper (label TEXT, module TEXT, version TEXT, time INTEGER, count INTEGER)");
		db.execSQL("CREATE TABLE app (appname TEXT, pkgname TEXT, firsttime INTEGER, lasttime INTEGER,"
				+ " totaltime INTEGER, count INTEGER, sent INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private Cursor query(String sql, int limit, String... args) {
		return getReadableDatabase().rawQuery(limit > 0 ? sql + " LIMIT " + limit : sql, args);
	}

	private void deleteOne(String table, String where, String... args) {
		getWritableDatabase().delete(table, "rowid = (SELECT rowid FROM " + table + " WHERE "
				+ where + " LIMIT 1)", args);
	}

	public void saveMem(String date, long avg) {
		ContentValues cv = new ContentValues();
		cv.put("name", date);
		cv.put("value", avg);
		getWritableDatabase().insert("mem", null, cv);
	}

	public List<MemStatistics> listMem(int limit) {
		List<MemStatistics> list = new ArrayList<MemStatistics>();
		Cursor c = query("SELECT name, value FROM mem", limit);
		while (c.moveToNext()) {
			MemStatistics r = new MemStatistics();
			r.setName(c.getString(0));
			r.setCurrent(c.getLong(1));
			list.add(r);
		}
		c.close();
		return list;
	}

	public void delMem(MemStatistics r) {
		deleteOne("mem", "name = ? AND value = ?", r.getName(), String.valueOf(r.getCurrent()));
	}

	public void saveSoft(List<RateStatistics> list) {
		SQLiteDatabase db = getWritableDatabase();
		for (RateStatistics r : list) {
			ContentValues cv = new ContentValues();
			cv.put("tag", r.getTag());
			cv.put("name", r.getName());
			cv.put("label", r.getLabel());
			cv.put("hits", r.getHits());
			cv.put("lim", r.getLimit());
			db.insert("soft", null, cv);
		}
	}

	public List<RateStatistics> listSoft(int limit) {
		List<RateStatistics> list = new ArrayList<RateStatistics>();
		Cursor c = query("SELECT tag, name, label, hits, lim FROM soft", limit);
		while (c.moveToNext()) {
			RateStatistics r = new RateStatistics();
			r.setTag(c.getString(0));
			r.setName(c.getString(1));
			r.setLabel(c.getString(2));
			r.setHits(c.getInt(3));
			r.setLimit(c.getInt(4));
			list.add(r);
		}
		c.close();
		return list;
	}

	public void delSoft(RateStatistics r) {
		deleteOne("soft", "tag = ? AND name = ? AND hits = ?", r.getTag(), r.getName(),
				String.valueOf(r.getHits()));
	}

	public void saveOper(List<ModuleStatistics> list) {
		SQLiteDatabase db = getWritableDatabase();
		for (ModuleStatistics r : list) {
			ContentValues cv = new ContentValues();
			cv.put("label", r.getLabel());
			cv.put("module", r.getModuleName());
			cv.put("version", r.getVersion());
			cv.put("time", r.getDuration());
			cv.put("count", r.getCount());
			db.insert("oper", null, cv);
		}
	}

	public List<ModuleStatistics> listOper(int limit) {
		List<ModuleStatistics> list = new ArrayList<ModuleStatistics>();
		Cursor c = query("SELECT label, module, version, time, count FROM oper", limit);
		while (c.moveToNext()) {
			ModuleStatistics r = new ModuleStatistics();
			r.setLabel(c.getString(0));
			r.setModuleName(c.getString(1));
			r.setVersion(c.getString(2));
			r.setDuration(c.getLong(3));
			r.setCount(c.getInt(4));
			list.add(r);
		}
		c.close();
		return list;
	}

	public void delOper(ModuleStatistics r) {
		deleteOne("oper", "label = ? AND module = ? AND version = ? AND time = ?", r.getLabel(),
				r.getModuleName(), r.getVersion(), String.valueOf(r.getDuration()));
	}

	public void saveApp(AppStatistics r) {
		ContentValues cv = new ContentValues();
		cv.put("appname", r.getAppName());
		cv.put("pkgname", r.getPackageName());
		cv.put("firsttime", r.getFirstTime());
		cv.put("lasttime", r.getLastTime());
		cv.put("totaltime", r.getTotalTime());
		cv.put("count", r.getCount());
		getWritableDatabase().insert("app", null, cv);
	}

	/**
	 * -1 lists every app, 0 those not sent yet.
	 */
	public List<AppStatistics> listApp(int sent) {
		List<AppStatistics> list = new ArrayList<AppStatistics>();
		String sql = "SELECT appname, pkgname, firsttime, lasttime, totaltime, count FROM app";
		Cursor c = sent < 0 ? query(sql, 0) : query(sql + " WHERE sent = ?", 0, String.valueOf(sent));
		while (c.moveToNext()) {
			AppStatistics r = new AppStatistics();
			r.setAppName(c.getString(0));
			r.setPackageName(c.getString(1));
			r.setFirstTime(c.getLong(2));
			r.setLastTime(c.getLong(3));
			r.setTotalTime(c.getLong(4));
			r.setCount(c.getInt(5));
			list.add(r);
		}
		c.close();
		return list;
	}

	public void updataApp(AppStatistics r) {
		ContentValues cv = new ContentValues();
		cv.put("sent", 1);
		getWritableDatabase().update("app", cv, "appname = ? AND pkgname = ?",
				new String[] { r.getAppName(), r.getPackageName() });
	}
}
