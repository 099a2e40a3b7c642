/*
 * Lists running app processes. It posts the process count, then one AppFoundEvent per process with
 * its first package name, pid, uid and full package list, skipping names with this app's own
 * package prefix.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;

import java.util.Iterator;
import java.util.List;

import com.ralralia.cleanzzzz.lite.func.event.ProcessCountEvent;
import com.ralralia.cleanzzzz.lite.func.event.AppFoundEvent;

public class RunningProcessListAction extends ActionTask {

	public RunningProcessListAction(String tag) {
		super(tag);
	}

	@Override
	protected Integer doAction() {

		ActivityManager am = getActivityMgr();

		if (am == null)
			return 0;

		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

		notifyEvent(new ProcessCountEvent(procList.size()));

		ActivityManager.RunningAppProcessInfo pro;

		Iterator<ActivityManager.RunningAppProcessInfo> iter = procList.iterator();
		while (iter.hasNext()) {

			// A stop or a null entry ends the listing; events already posted stay posted.
			if (isStop())
				break;
			pro = iter.next();

			if (pro == null)
				break;

			// The first entry of pkgList serves as the process name.
			String processName = pro.pkgList[0];
			int pid = pro.pid;
			int uid = pro.uid;
			String[] pkgList = pro.pkgList;

			// skip this app's own processes
			if (!processName.startsWith("com.ralralia.cleanzzzz")) {
				notifyEvent(new AppFoundEvent(processName, pid, uid, pkgList));
			}
		}

		return 0;
	}

}
