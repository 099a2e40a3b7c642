/*
 * Background thread that writes a snapshot of operation records through the ToolCount singleton,
 * so the caller does not block on the database write. It drops database and other exceptions
 * without reporting them.
 */
package com.ralralia.cleanzzzz.statistics;

import android.database.sqlite.SQLiteException;

import com.ralralia.cleanzzzz.stats.ModuleStatistics;

import java.util.List;

class SaveOperThread extends Thread {
	private final List<ModuleStatistics> operList;
	final ToolCount owner;

	public SaveOperThread(ToolCount toolCount, List operList) {
		owner = toolCount;
		this.operList = operList;
	}

	@Override
	public void run() {
		try {
			ToolCount.instance().doSaveOper(this.operList);
		} catch (SQLiteException e) {
		} catch (Exception e) {
		}
		super.run();
	}
}
