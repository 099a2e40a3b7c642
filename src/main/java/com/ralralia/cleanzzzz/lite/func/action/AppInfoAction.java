/*
 * Looks up one package, resolves its display label through the label cache, and posts an
 * AppLabelEvent that also says whether it counts as a system app. On a cache miss the label is
 * loaded from the package manager and stored back. A missing package or any other exception ends
 * the task silently with no event.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.event.AppLabelEvent;

public class AppInfoAction extends ActionTask {

    private String packageName;

    public AppInfoAction(String tag, String packageName) {
        super(tag);
        this.packageName = packageName;
    }

    @Override
    protected Integer doAction() {

        if (packageName == null)
            return 0;

        PackageManager pm = getPackageMgr();

        try {

            // GET_UNINSTALLED_PACKAGES lets the lookup also find packages that are uninstalled but
            // whose data is kept.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            String label = AppLabelCache.getInstance().getLabel(packageName);

            if (TextUtils.isEmpty(label)) {
                label = ai.loadLabel(pm).toString();
                if (label == null)
                    label = packageName;

                AppLabelCache.getInstance().putLabel(packageName, label);
            }

            // true for updated system apps and for non-system apps
            boolean isUserApp = ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
            if (!isUserApp) {

                isUserApp = ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0);

            }

            // The third argument is the inverse of isUserApp, so it is true only for system apps
            // that have not been updated.
            notifyEvent(new AppLabelEvent(packageName, label, isUserApp ? false : true));

        } catch (PackageManager.NameNotFoundException nfa) {
        } catch (Exception ex) {
        }

        return super.doAction();

    }
}
