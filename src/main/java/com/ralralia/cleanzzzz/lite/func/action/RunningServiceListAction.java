/*
 * Lists up to 256 running services from the activity manager and posts their count. It then looks
 * up each service's ServiceInfo and posts a ServiceEvent only for foreground services that are
 * exported and guarded by a permission. A lookup failure for one service is logged and that
 * service is skipped.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import com.ralralia.cleanzzzz.lite.func.event.ProcessCountEvent;
import com.ralralia.cleanzzzz.lite.func.event.ServiceEvent;

public class RunningServiceListAction extends ActionTask {

    public RunningServiceListAction(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {

        ActivityManager am = getActivityMgr();
        PackageManager pm = getPackageMgr();

        if (am == null)
            return 0;

        List<ActivityManager.RunningServiceInfo> procList = am.getRunningServices(256);

        notifyEvent(new ProcessCountEvent(procList.size()));

        int count = 0;

        ActivityManager.RunningServiceInfo pro;

        Iterator<ActivityManager.RunningServiceInfo> iter = procList.iterator();
        while (iter.hasNext()) {

            if (isStop())
                break;
            pro = iter.next();

            // A stop or a null entry ends the loop early.
            if (pro == null)
                break;

            String packageName = pro.service.getPackageName();

            try {
                ServiceInfo si = pm.getServiceInfo(pro.service, 0);

                if (pro.foreground) {

                    // Both conditions must hold: an exported service with no declared permission,
                    // or an unexported one, is not reported.
                    if (si.exported && !TextUtils.isEmpty(si.permission)) {
                        notifyEvent(new ServiceEvent(packageName, pro.pid, pro.service));
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Returns 0 regardless of how many events were posted.
        return count;
    }

}
