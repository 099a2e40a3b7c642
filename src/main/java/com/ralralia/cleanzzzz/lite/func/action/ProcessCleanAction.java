/*
 * Kills each listed app by package name, in list order, and posts a ProcessKilledEvent with its
 * process name after each kill attempt.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.List;

import com.ralralia.cleanzzzz.lite.func.event.ProcessKilledEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

public class ProcessCleanAction extends ActionTask {

	private List<AppItem> processes;

	public ProcessCleanAction(String clean, List<AppItem> processes2) {
		super(clean);
		this.processes = processes2;
	}

	@Override
	protected Integer doAction() {

		AppItem mpi;

		// The loop does not check the stop flag; a stop only suppresses the remaining events.
		for (int i = 0; i < processes.size(); i++) {
			mpi = processes.get(i);
			com.ralralia.cleanzzzz.lite.util.ProcessKiller.killPackage(mpi.getPackageName());
			notifyEvent(new ProcessKilledEvent(mpi.getProcessName()));
		}
		return super.doAction();
	}
}
