/*
 * Scans for leftover entries: refreshes the cache manager's leftovers, filters them against the
 * package names loaded from the label cache, and posts one ListItemInfo event at level 0 per
 * qualifying entry.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.ArrayList;
import java.util.List;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.cache.CacheManager;
import com.ralralia.cleanzzzz.lite.cache.LeftoverEntry;
import com.ralralia.cleanzzzz.model.ListItemInfo;

public class AppCacheScanAction extends ActionTask {

    public AppCacheScanAction(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {

        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.refreshLeftovers();

        // Filled in place by loadPackageNames, then passed as the filter for the leftovers.
        List<String> khas = new ArrayList<String>();
        AppLabelCache.getInstance().loadPackageNames(khas);

        List<LeftoverEntry> leftovers = cacheManager.filterLeftovers(khas);

        LeftoverEntry item = null;

        for (int i = 0; i < leftovers.size(); i++) {

            item = leftovers.get(i);

            // Only active entries are reported, and a path of "android" in any letter case is
            // skipped. The suffix serves as both path and description.
            if (item.isActive() && !item.getPath().equalsIgnoreCase("android")) {

                ListItemInfo cache = new ListItemInfo();

                // The entry's path goes into the package-name field.
                cache.setPkgName(item.getPath());
                cache.setPath(item.getSuffix());
                cache.setDescription(item.getSuffix());
                cache.setLevel(0);

                notifyEvent(cache);
            }
        }

        // Events are the output; the returned value is the base 0.
        return super.doAction();
    }
}
