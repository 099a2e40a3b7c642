/*
 * Loads the installed apps' names and paths from AppLabelCache and reports each pair as a
 * PackageNameEvent.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.event.PackageNameEvent;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsTask extends ActionTask {

    public InstalledAppsTask(String param) {
        super(param);
    }

    @Override
    protected Integer doAction() {
        // loadInstalledApps fills both lists, which are read in parallel by index.
        List<String> names = new ArrayList();
        List<String> paths = new ArrayList();

        AppLabelCache.getInstance().loadInstalledApps(names, paths);
        for (int i = 0; i < names.size(); i++) {
            String str1 = (String) names.get(i);
            // paths must hold at least as many entries as names, or get(i) throws
            // IndexOutOfBoundsException.
            String str2 = (String) paths.get(i);

            PackageNameEvent packageNameEvent = new PackageNameEvent(str1, str2);
            notifyEvent(packageNameEvent);
        }

        // Returns 0 directly rather than the base doAction result.
        return Integer.valueOf(0);
    }
}
