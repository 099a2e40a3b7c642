/*
 * Reports each known cache folder that exists on external storage as a CacheInfo event, with its
 * label and the total size of its contents. CacheManager supplies the folders, and PathUtil
 * resolves them against the storage root.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.model.CacheInfo;
import com.ralralia.cleanzzzz.lite.cache.CacheManager;
import com.ralralia.cleanzzzz.lite.cache.DirEntry;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import java.io.File;
import java.util.List;

public class LoadCacheItemsTask extends ActionTask{
    public LoadCacheItemsTask(String param) {
        super(param);
    }

    @Override
    protected Integer doAction() {
        CacheManager cacheManager = CacheManager.getInstance();
        String root = PathUtil.getSdcardPath();
        // The entries are refreshed first, so the list read next reflects CacheManager's current
        // data.
        cacheManager.refreshDirEntries();
        List<DirEntry> entries = cacheManager.getDirEntries();
        for (int i =0; i < entries.size(); i++) {
            DirEntry entry = entries.get(i);
            // Only folders present on the storage are reported, with what they hold.
            if (!PathUtil.exists(root, entry.getPath())) {
                continue;
            }
            CacheInfo cacheInfo = new CacheInfo();
            cacheInfo.setPath(entry.getPath());
            cacheInfo.setName(entry.getLabel());
            // Entry paths are relative to the storage root. The size is computed by walking the
            // folder, so large folders make this step the slow one.
            cacheInfo.setSize(PathUtil.getDirSize(new File(root, entry.getPath())));

            notifyEvent(cacheInfo);
        }

        // Returns 0 whether or not any folder was reported.
        return 0;
    }

}
