/*
 * Builds, off the UI thread, the list of installed non-system apps not yet whitelisted, then hands
 * it to the activity's adapter on the UI thread. doInBackground runs loadInstalledApps, and
 * onPostExecute passes the result to showApps. The activity's whiteList is replaced during loading
 * and then used as the filter.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ralralia.cleanzzzz.lite.util.PrefsStore;

class InstalledAppsLoader extends AsyncTask {
    final AddGameActivity activity;

    InstalledAppsLoader(AddGameActivity activity) {
        this.activity = activity;
    }

    protected List<com.ralralia.cleanzzzz.lite.func.model.AppEntry> loadInstalledApps(Void... params) {
        List<com.ralralia.cleanzzzz.lite.func.model.AppEntry> apps = new ArrayList<com.ralralia.cleanzzzz.lite.func.model.AppEntry>();
        // Reloads the stored game whitelist into the activity before filtering, so apps already on
        // it are left out.
        activity.whiteList = PrefsStore.getWhiteList("game");
        PackageManager pm = activity.getPackageManager();
        // This flag also lists packages that were removed while their data was kept.
        List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (appList != null && !appList.isEmpty()) {
            for (int i = 0; i < appList.size(); i++) {
                boolean isSystemApp;
                ApplicationInfo appInfo = appList.get(i);
                // System apps are skipped.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    isSystemApp = true;
                } else {
                    isSystemApp = false;
                }
                if (!isSystemApp) {
                    String pkgName = appInfo.packageName;
                    // Also leaves out this app's own packages, that is, any whose name starts with
                    // com.ralralia.cleanzzzz.
                    if (!pkgName.startsWith("com.ralralia.cleanzzzz") && !activity.whiteList.contains(pkgName)) {
                        String appName = appInfo.loadLabel(pm).toString();
                        com.ralralia.cleanzzzz.lite.func.model.AppEntry app = new com.ralralia.cleanzzzz.lite.func.model.AppEntry();
                        app.setPackageName(pkgName);
                        app.setAppName(appName);
                        apps.add(app);
                    }
                }
            }
        }
        if (apps != null && !apps.isEmpty()) {
            // Sorted by the natural ordering of AppEntry.
            Collections.sort(apps);
        }
        return apps;
    }

    /**
     * An empty or null list leaves the adapter's current rows in place.
     */
    protected void showApps(List<com.ralralia.cleanzzzz.lite.func.model.AppEntry> apps) {
        if (apps != null && !apps.isEmpty()) {
            activity.adapter.setData(apps);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInstalledApps((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, which is what allows the adapter to be updated here.
        showApps((List) result);
    }
}
