package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.func.event.CacheFoundEvent;

import java.util.List;

/**
 * Names every installed package as a holder of cache, one CacheFoundEvent each; the cache sizes
 * are asked for afterwards, package by package.
 */
public class CacheJunkScanAction extends ActionTask {

    public CacheJunkScanAction(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {
        PackageManager pm = getPackageMgr();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (int i = 0; i < apps.size() && !isStop(); i++) {
            ApplicationInfo app = apps.get(i);
            notifyEvent(new CacheFoundEvent(app.packageName, app.loadLabel(pm).toString()));
        }
        return apps.size();
    }
}
