/*
 * Measures private dirty memory for one process or for a list of processes and posts a MemoryEvent
 * for each with its size in bytes. The constructor chooses the mode: a single AppItem sets
 * process, a list sets processes. Any exception ends the task quietly, possibly after some events
 * were posted.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.List;

import com.ralralia.cleanzzzz.lite.func.event.MemoryEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

public class MemoryInfoAction extends ActionTask {

	private List<AppItem> processes;

	private AppItem process = null;

	public MemoryInfoAction(String clean, AppItem mpi) {
		super(clean);
		this.process = mpi;
	}

	public MemoryInfoAction(String clean, List<AppItem> processes2) {
		super(clean);
		this.processes = processes2;
	}

	@Override
	protected Integer doAction() {
		try {
			ActivityManager am = getActivityMgr();

			if (process == null) {

				int[] pids = new int[processes.size()];

				// Both loops walk from the last index down and return 0 early once the task is
				// stopped.
				for (int i = pids.length; i > 0; i--) {
					if (isStop())
						return 0;
					pids[i - 1] = processes.get(i - 1).getPid();
				}

				Debug.MemoryInfo[] mems = am.getProcessMemoryInfo(pids);

				long memorySize;

				String process;

				for (int i = mems.length; i > 0; i--) {
					if (isStop())
						return 0;
					process = processes.get(i - 1).getProcessName();

					// getTotalPrivateDirty reports kilobytes; 2048 kB becomes 2097152 bytes.
					memorySize = mems[i - 1].getTotalPrivateDirty() * 1024L;

					notifyEvent(new MemoryEvent(process, memorySize));

				}
			} else {

				Debug.MemoryInfo[] mems = am.getProcessMemoryInfo(new int[] { process.getPid() });

				long memorySize;
				String process;

				process = this.process.getProcessName();

				memorySize = mems[0].getTotalPrivateDirty() * 1024L;
				notifyEvent(new MemoryEvent(process, memorySize));
			}
		} catch (Exception ex) {

		}

		return super.doAction();
	}
}
