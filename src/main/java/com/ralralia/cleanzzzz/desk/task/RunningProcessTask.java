/*
 * Posts a SoftLogEvent with the package, an empty string and the pid for each running app process
 * outside this app's package prefix. Only the first listed package of each process is used, and
 * the loop ends at a null entry or when isStop() is true. It always returns 0 and posts nothing if
 * the ActivityManager is null.
 */
package com.ralralia.cleanzzzz.desk.task;

import android.app.ActivityManager;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.desk.event.SoftLogEvent;
import com.ralralia.cleanzzzz.lite.func.action.ActionTask;

import java.util.Iterator;
import java.util.List;

public class RunningProcessTask extends ActionTask {

	public RunningProcessTask(String key) {
		super(key);
	}

	@Override
	protected Integer doAction() {
		ActivityManager am = getActivityMgr();
		PackageManager pm = getPackageMgr();

		if (am == null) {
			return 0;
		}

		List<ActivityManager.RunningAppProcessInfo> rpl = am
				.getRunningAppProcesses();

		Iterator<ActivityManager.RunningAppProcessInfo> it = rpl.iterator();
		while (it.hasNext() && !isStop()) {

			ActivityManager.RunningAppProcessInfo pi = it.next();
			if (pi == null) {
				break;
			}

			// A process whose first package has this app's prefix is skipped even if it lists
			// other packages.
			String packageName = pi.pkgList[0];

			int pid = pi.pid;
			if (!packageName.startsWith("com.ralralia.cleanzzzz")) {

				SoftLogEvent eve = new SoftLogEvent(packageName, "", pid);
				notifyEvent(eve);
			}

		}
		return 0;
	}

}
