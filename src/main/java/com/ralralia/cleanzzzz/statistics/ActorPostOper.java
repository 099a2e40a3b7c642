package com.ralralia.cleanzzzz.statistics;

import com.ralralia.cleanzzzz.lite.func.action.ActionTask;
import com.ralralia.cleanzzzz.stats.ModuleStatistics;

import java.util.List;

/**
 * Sends a batch of operation records, one post each.
 */
public class ActorPostOper extends ActionTask {
	private final List<ModuleStatistics> data;

	public ActorPostOper(String tag, List<ModuleStatistics> data) {
		super(tag);
		this.data = data;
	}

	@Override
	protected Integer doAction() {
		for (ModuleStatistics r : data) {
			r.createEncrypter().startNetWork(r);
		}
		return super.doAction();
	}
}
