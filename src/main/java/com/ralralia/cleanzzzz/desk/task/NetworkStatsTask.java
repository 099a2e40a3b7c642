/*
 * Creates an EncriptBaseInfo, calls startNetWork(null) on it, and returns the base
 * ActionTask.doAction result.
 */
package com.ralralia.cleanzzzz.desk.task;

import com.ralralia.cleanzzzz.lite.func.action.ActionTask;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptBaseInfo;

public class NetworkStatsTask extends ActionTask {

	public NetworkStatsTask(String key) {
		super(key);
	}

	@Override
	protected Integer doAction() {
		EncriptBaseInfo base = new EncriptBaseInfo();
		base.startNetWork(null);
		return super.doAction();
	}

}
