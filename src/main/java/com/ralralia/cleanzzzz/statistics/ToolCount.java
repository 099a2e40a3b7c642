/*
 * In-memory collector for usage statistics, held as a lazily created singleton. Operation events,
 * per-package hit counts and per-package foreground durations build up in lists, with maps for
 * lookup by package, guarded by one lock object. Memory-usage samples are averaged per day. When
 * the day string changes, canSave reports it once and the pending data is flushed to CountDb;
 * operations are also flushed in batches once more than 20 are waiting. Every public log method
 * returns at once while countdisable is true, and nothing in this class sets it to false.
 */
package com.ralralia.cleanzzzz.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.ralralia.cleanzzzz.desk.event.AppListEvent;
import com.ralralia.cleanzzzz.desk.event.PostSoftEvent;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.stats.AppStatistics;
import com.ralralia.cleanzzzz.stats.MemStatistics;
import com.ralralia.cleanzzzz.stats.ModuleStatistics;
import com.ralralia.cleanzzzz.stats.RateStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ToolCount {
	/**
	 * One hour in milliseconds; MAX_STEP is 24 hours. scanSoft compares the time since lastsync
	 * against both.
	 */
	public static long SYNC_STEP = 60 * 60 * 1000;
	public static long MAX_STEP = 24 * 60 * 60 * 1000;

	private static ToolCount mInstance = null;

	private long lastsync = 0;
	/**
	 * An empty string means no foreground package has been seen yet.
	 */
	private String lastPkg = "";
	private long lastTick = 0;
	private boolean countdisable = true;

	private List<ModuleStatistics> listOper = new ArrayList<ModuleStatistics>();
	private List<RateStatistics> listSoft = new ArrayList<RateStatistics>();
	private List<AppStatistics> listApp = new ArrayList<AppStatistics>();
	private HashMap<String, AppStatistics> hashApp = new HashMap<String, AppStatistics>();
	private HashMap<String, RateStatistics> hashSoft = new HashMap<String, RateStatistics>();
	/**
	 * Day string of the current collection period; canSave compares against it and advances it.
	 */
	private String curDt = ToolAgent.getCurDate(new Date());
	private MemStatistics curMem = new MemStatistics();

	private Object lock;

	private ToolCount() {
		curMem.setName(ToolAgent.getCurDate(new Date()));
		lock = new Object();
		lastsync = System.currentTimeMillis();
	}

	private void adjustSoft(RateStatistics r, int mode) {
		// A mode equal to the stored limit, which holds the sort given at creation, leaves hits
		// unchanged; any other mode adds one. For example, created with mode 0 the hits are 1, a
		// later mode 1 makes 2, and another mode 0 keeps 2.
		if (mode == r.getLimit()) {
		} else {
			r.setHits(r.getHits() + 1);
		}
	}

	private void adjustTop(RateStatistics r, long dur) {
		r.addDuration(dur);
	}

	/**
	 * Returns true at most once per day change and advances curDt as a side effect, so the caller
	 * must flush immediately. Because logMem, logTopSoft, logOper and logSoft share this check,
	 * only the first of them called after the day changes sees true and flushes its own data.
	 */
	private boolean canSave() {
		boolean ret = false;

		String newDt = ToolAgent.getCurDate(new Date());
		String oldDt = curDt;
		if (!oldDt.equalsIgnoreCase(newDt)) {
			ret = true;
			curDt = newDt;
		}

		return ret;
	}

	private RateStatistics initSoft(String pkgname, String label, int sort) {
		RateStatistics r = new RateStatistics();
		r.setName(pkgname);
		r.setLimit(sort);
		r.setHits(1);
		r.setTag(curDt);
		r.setLabel(label);
		return r;
	}

	public static ToolCount instance() {
		// Created on first call and reused afterwards.
		if (mInstance == null) {
			mInstance = new ToolCount();
		}
		return mInstance;
	}

	private void logMem(Context context, long value) {
		String newDt = ToolAgent.getCurDate(new Date());
		try {
			// On a new day the previous day's average is saved and the current sample starts a
			// fresh period named by newDt; otherwise the sample is added to today's running
			// average.
			if (canSave()) {
				saveMem(context, curMem);
				resetMem(newDt, value);
			} else {
				curMem.addSample(value);
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	private void logTopSoft(Context context, String pkgname, long increment) {
		try {
			try {
				if (canSave()) {
					saveSoft(context);
					processApp(context);

				}

				RateStatistics r = hashSoft.get(pkgname);
				if (r == null) {
					// A new entry starts with 1 hit from initSoft and then receives the elapsed
					// duration.
					r = initSoft(pkgname, "", 0);
					synchronized (lock) {
						listSoft.add(r);
						hashSoft.put(pkgname, r);
					}
					r.addDuration(increment);
				} else {
					adjustTop(r, increment);
				}
			} catch (Exception e) {
			}
		} catch (Error e) {
		}

	}
	
	private void processApp(Context context) {
		// Guarded by a preference keyed by the bare day string: once it is set to 1, the reload
		// from the database and the AppListEvent happen at most once that day.
		if (PrefsStore.getIntByName(curDt, 0) == 0) {
			CountDb db = new CountDb(context);
			listApp.clear();
			hashApp.clear();
			List<AppStatistics> list = db.listApp(-1);
			listApp.addAll(list);
			for (AppStatistics app : list) {
				// The key format appName_packageName must match the one logApp uses for lookup.
				String key = app.getAppName() + "_" + app.getPackageName();
				hashApp.put(key, app);
			}

			AppListEvent appInfoSync = new AppListEvent();
			de.greenrobot.event.EventBus.getDefault().post(appInfoSync);
            PrefsStore.setIntByKey(curDt, 1);
		}    	
    }

	private void resetMem(String name, long mem) {
		curMem.init(name, mem);
	}

	private void saveAll(Context context) {
		saveMem(context, curMem);
		saveOper();
		saveSoft(context);
	}

	private void saveMem(Context context, MemStatistics r) {
		// A sum below 1 means no samples were taken, so nothing is written.
		if (r.getSum() < 1) {
			return;
		}

		CountDb db = new CountDb(context);
		db.saveMem(r.getName(), r.getAverage());
	}

	private void saveOper() {
		List<ModuleStatistics> list = new ArrayList<ModuleStatistics>();
		// The snapshot is copied and the list cleared under the lock, so new events can be added
		// while SaveOperThread writes the copy.
		synchronized (lock) {
			list.addAll(listOper);
			listOper.clear();
		}
		new SaveOperThread(this, list).start();
	}

	private void saveSoft(Context context) {
		List<RateStatistics> list = new ArrayList<RateStatistics>();
		// Both the list and the map are cleared, so the next hit for a package creates a fresh
		// record tagged with the new curDt.
		synchronized (lock) {
			list.addAll(listSoft);
			listSoft.clear();
			hashSoft.clear();
		}
		CountDb db = new CountDb(context);
		db.saveSoft(list);
	}

	private void scanSoft(Context context) {
		long tick = System.currentTimeMillis();
		long step = tick - lastsync;
		// More than 24 hours since the last sync triggers saveAll; between 1 and 24 hours reloads
		// apps and posts PostSoftEvent. For example, 2 hours takes the second branch. lastsync
		// advances only when the user has joined the experience program, so otherwise the check
		// repeats on every call.
		if (step > MAX_STEP) {
			if (PrefsStore.isJoinUserExperience()) {
				saveAll(context);
				lastsync = tick;
			}
		} else if (step > SYNC_STEP) {
			if (PrefsStore.isJoinUserExperience()) {
				processApp(context);

				PostSoftEvent postSoftEvent = new PostSoftEvent();
				de.greenrobot.event.EventBus.getDefault().post(postSoftEvent);
				lastsync = tick;
			}
		}
	}

	public void delMem(StatRecord r) {
		CountDb db = new CountDb(BaseApplication.getContext());
		db.delMem((MemStatistics) r);
	}

	public void delNew(AppStatistics r) {
		CountDb db = new CountDb(BaseApplication.getContext());
		db.updataApp(r);
	}

	public void delOper(StatRecord r) {
		CountDb db = new CountDb(BaseApplication.getContext());
		db.delOper((ModuleStatistics) r);
	}

	public void delSoft(StatRecord r) {
		CountDb db = new CountDb(BaseApplication.getContext());
		db.delSoft((RateStatistics) r);
	}

	public void doSaveOper(List<ModuleStatistics> list) {
		CountDb db = new CountDb(BaseApplication.getContext());
		db.saveOper(list);
	}
	
	public void logApp(Context context, String appname, String packagename, long activetime, String extra) {
		if (countdisable) {
			return;
		}

		String key = appname + "_" + packagename;
		// A record is written only for pairs missing from hashApp, which processApp fills from the
		// database; the new record is not added to hashApp here.
		AppStatistics r = hashApp.get(key);
		if (r == null) {
			r = new AppStatistics();
			r.setAppName(appname);
	    	r.setPackageName(packagename);
	    	r.setFirstTime(activetime);
	    	long totalTime = System.currentTimeMillis();
	    	r.setTotalTime(totalTime);
	    	r.setCount(0);
	    	r.setExtra(extra);
	
			CountDb db = new CountDb(BaseApplication.getContext());
			db.saveApp(r);
		}
	}

	public void logOper(String pkgname, String clsname, String mode) {
		if (countdisable) {
			return;
		}

		ModuleStatistics r = new ModuleStatistics();
		r.setLabel(pkgname);
		r.setModuleName(clsname);
		r.setVersion(mode);
		// The duration field holds the timestamp of the event.
		r.setDuration(Long.valueOf(System.currentTimeMillis()));
		synchronized (lock) {
			listOper.add(r);
		}
		try {
			// The two checks are independent: the size check flushes on the 21st pending record,
			// and a day change also flushes whatever is waiting.
			if (listOper.size() > 20) {
				saveOper();
			}

			if (canSave()) {
				saveOper();
			}
		} catch (SQLiteException e) {
		} catch (Exception e) {
		} catch (Error e) {
		}

	}

	public void logSoft(Context context, String pkgname, String label,
			int mode) {
		if (countdisable) {
			return;
		}

		try {
			try {
				if (canSave()) {
					saveSoft(context);
				}

				RateStatistics r = hashSoft.get(pkgname);
				if (r == null) {
					r = initSoft(pkgname, label, mode);
					synchronized (lock) {
						listSoft.add(r);
						hashSoft.put(pkgname, r);
					}
				} else {
					adjustSoft(r, mode);
				}
			} catch (Exception e) {
			}
		} catch (Error e) {
		}

	}

	public void logTop(Context context, String pkgname) {
		if (countdisable) {
			return;
		}

		// A repeated report of the same package is ignored, so a duration covers the time from one
		// switch to the next.
		if (pkgname.equalsIgnoreCase(lastPkg)) {
			return;
		}

		// The first call only records the starting package and time.
		if (lastPkg.equalsIgnoreCase("")) {
			lastPkg = pkgname;
			lastTick = System.currentTimeMillis();
			return;
		}

		MemInfo memInfo = AppVersion.fetchMemInfo(context);
		long value = memInfo.getMemUsage();
		logMem(context, value);
		long tick = System.currentTimeMillis();
		// The elapsed time is credited to the previous package. For example, A reported at t=1000
		// and B at t=4000 gives A 3000 ms. Memory is sampled at each switch.
		long increment = tick - lastTick;
		logTopSoft(context, lastPkg, increment);
		lastPkg = pkgname;
		lastTick = tick;
	}
}
