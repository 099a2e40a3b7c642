package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;

/**
 * Base of the junk-file module: a ModuleTask that also knows the cache size found per package.
 */
public class BaseCleanManager extends ModuleTask {

    public BaseCleanManager(Context context, String tag) {
        super(context, tag);
    }

    // the cache size reported for a package, 0 while none is known
    protected long lookupPkgSize(String pkg) {
        BaseItem item = getItem("cache:" + pkg);
        if (item == null) {
            return 0;
        }
        return ((CacheItem) item).getSize();
    }
}
