/*
 * Looks up one package through the PackageManager and posts a PackageCheckEvent with an empty
 * first field, carrying true when the package is found and false when not.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.greenrobot.event.EventBus;
import com.ralralia.cleanzzzz.lite.func.event.PackageCheckEvent;

public class CheckPackageAction extends ActionTask {
	private String packageName;

	public CheckPackageAction(String name, String packageName) {
		super(name);
		this.packageName = packageName;
	}

	@Override
	protected Integer doAction() {
		PackageManager pm = this.getPackageMgr();
		PackageInfo pi = null;

		try {
			// Only whether the lookup returns info is used; the activity and permission details it
			// requests are not read.
			pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			pi = null;
		}

		// A missing package leaves pi null and reports false. The event is posted through EventBus.getDefault().post,
		// not notifyEvent.
		if (pi == null) {
			PackageCheckEvent mEvent = new PackageCheckEvent("", packageName,
					false);
			EventBus.getDefault().post(mEvent);
		} else {
			PackageCheckEvent mEvent = new PackageCheckEvent("", packageName,
					true);
			EventBus.getDefault().post(mEvent);
		}

		return super.doAction();
	}
}
