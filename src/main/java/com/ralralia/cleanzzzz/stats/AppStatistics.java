/*
 * Per-app usage record holding names, a uid, a count and three time values, all stored exactly as
 * set with no checks; strings start null and numbers 0. Nothing here derives totalTime from
 * firstTime and lastTime or fixes a unit for them, so callers must keep the three consistent.
 * createEncrypter returns a new EncriptAppNew on each call.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptAppNew;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;

public class AppStatistics extends StatRecord {
	private String appName;
	private String packageName;
	private String extra;
	private int uid;
	private int count;
	private long firstTime;
	private long lastTime;
	private long totalTime;

	public String getAppName() {
		return appName;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setFirstTime(long firstTime) {
		this.firstTime = firstTime;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getFirstTime() {
		return firstTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getLastTime() {
		return lastTime;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public int getCount() {
		return count;
	}

	@Override
	public EncriptBase createEncrypter() {
		return new EncriptAppNew();
	}

}
