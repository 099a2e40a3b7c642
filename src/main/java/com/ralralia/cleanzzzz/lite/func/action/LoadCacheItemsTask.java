package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.model.CacheInfo;
import com.ralralia.cleanzzzz.lite.cache.CacheManager;
import com.ralralia.cleanzzzz.lite.cache.DirEntry;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import java.util.List;

/**
 * Publishes one CacheInfo event for each directory entry that CacheManager holds.
 */
public class LoadCacheItemsTask extends ActionTask{
    public LoadCacheItemsTask(String param) {
        super(param);
    }

    @Override
    protected Integer doAction() {
        CacheManager cacheManager = CacheManager.getInstance();
        PathUtil.getSdcardPath();
        // The entries are refreshed before reading, so the loop works on the latest list.
        cacheManager.refreshDirEntries();
        List<DirEntry> entries = cacheManager.getDirEntries();
        for (int i =0; i < entries.size(); i++) {
            DirEntry entry = entries.get(i);
            CacheInfo cacheInfo = new CacheInfo();
            cacheInfo.setPath(entry.getLabel());
            cacheInfo.setName(entry.getPath());
            cacheInfo.setSize(entry.getSize());

            notifyEvent(cacheInfo);
        }

        return 0;
    }

}
