package com.ralralia.cleanzzzz.statistics;

import com.ralralia.cleanzzzz.lite.func.action.ActionTask;
import com.ralralia.cleanzzzz.stats.StatRecord;

/**
 * Sends one stored record with its own encrypter; its reply removes or marks the row.
 */
public class ActorDbHttp extends ActionTask {
	private final StatRecord data;

	public ActorDbHttp(String tag, StatRecord data) {
		super(tag);
		this.data = data;
	}

	@Override
	protected Integer doAction() {
		data.createEncrypter().startNetWork(data);
		return super.doAction();
	}
}
