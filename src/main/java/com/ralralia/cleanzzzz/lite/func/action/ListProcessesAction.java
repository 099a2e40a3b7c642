/*
 * Reports running app processes: first their total count, then one ProcessInfoEvent per process
 * with its first package, pid and memory from ProcessMemUtil.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;

import com.ralralia.cleanzzzz.lite.func.dialog.ProcessMemUtil;
import com.ralralia.cleanzzzz.lite.func.event.ProcessCountEvent;
import com.ralralia.cleanzzzz.lite.func.event.ProcessInfoEvent;

import java.util.List;

public class ListProcessesAction extends ActionTask {

	public ListProcessesAction(String name) {
		super(name);
	}
	@Override
	protected Integer doAction(){
		// When getActivityMgr returns null nothing is posted.
		ActivityManager mActivityManager = this.getActivityMgr();
		if (mActivityManager == null) {
			return 0;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
		// The count includes this app's own processes, which the loop below skips.
		ProcessCountEvent event = new ProcessCountEvent(processes.size());
		notifyEvent(event);

		int count = 0;
		for (ActivityManager.RunningAppProcessInfo current : processes) {
			// A stop request or a null entry ends the scan, leaving later processes unreported.
			if (isStop()){
				break;
			}
			if (current == null) {
				break;
			}
			String pkg = current.pkgList[0];
			// skip this app's own processes
			if (pkg.startsWith("com.ralralia.cleanzzzz")) {
				continue;
			}
			int pid = current.pid;
			long size = ProcessMemUtil.getProcessMem(pid);

			ProcessInfoEvent event0 = new ProcessInfoEvent(pkg, pid, size);
			notifyEvent(event0);
		}
		return 0;
	}
}
