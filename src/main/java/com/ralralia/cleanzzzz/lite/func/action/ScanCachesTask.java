/*
 * The scan runs in two passes. First it takes the stored records and checks each record's label
 * against AppLabelCache. Then it refreshes CacheManager's file entries and checks each entry's
 * parts against installed package names. In both passes a candidate is reported only if its path
 * exists under the storage root, and its size is measured from disk before the event is sent.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.model.LeftoverDirInfo;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.cache.CacheManager;
import com.ralralia.cleanzzzz.lite.cache.FileEntry;
import com.ralralia.cleanzzzz.lite.record.RecordItem;
import com.ralralia.cleanzzzz.lite.record.RecordRepository;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import java.io.File;
import java.util.List;

/**
 * Emits a LeftoverDirInfo for leftover data in two passes. The first covers recorded paths whose label
 * is not installed; the second covers cached file entries with no part naming an installed
 * package.
 */
public class ScanCachesTask extends ActionTask {
    public ScanCachesTask(String param){
        super(param);
    }
    @Override
    protected Integer doAction() {
        AppLabelCache appLabelCache = AppLabelCache.getInstance();
        String path = PathUtil.getSdcardPath();
        List<RecordItem> recordItems =  RecordRepository.getInstance().getRecords("");
        for (int i = 0; i < recordItems.size(); i++){

            RecordItem recordItem = recordItems.get(i);
            String label = recordItem.getLabel();

            // A record whose label belongs to an installed app is skipped, so only leftovers of
            // apps no longer present are reported.
            if (!appLabelCache.containsLabel(label)) {
                if (PathUtil.exists(path,recordItem.getPath())){
                    LeftoverDirInfo leftover = new LeftoverDirInfo();
                    leftover.setDesc(label);
                    leftover.setName(recordItem.getName());
                    leftover.setPath(recordItem.getPath());
                    leftover.setUrl(recordItem.getUrl());
                    // The record path is relative to the storage root, and the size is the
                    // folder's total measured now.
                    leftover.setSize(PathUtil.getDirSize(new File(path, recordItem.getPath())));

                    notifyEvent(leftover);
                }
            }
        }


        CacheManager cacheManager = CacheManager.getInstance();
        // The refresh must come before getFileEntries, or the loop may read stale entries.
        cacheManager.refreshFileEntries();
        List<FileEntry> fileEntries = cacheManager.getFileEntries();
        for (int i=0 ; i<fileEntries.size(); i++) {
            FileEntry fileEntry = fileEntries.get(i);

            // ok becomes 1 as soon as any part matches an installed package, and the inner loop
            // stops there.
            int ok = 0;
            List<String> parts = fileEntry.getParts();
            // When no part matches, label ends as the last part checked. For parts [a, b, c] with
            // none installed, the description is "c"; with no parts it stays empty.
            String label = "";
            for (int j=0; j < parts.size(); j++){
                label = parts.get(j);
                if (appLabelCache.containsPackage(label)){
                    ok = 1;
                    break;
                }
            }

            if (ok == 0 && PathUtil.exists(path, fileEntry.getKey())){
                LeftoverDirInfo leftover = new LeftoverDirInfo();
                leftover.setDesc(label);
                leftover.setName(fileEntry.getName());
                leftover.setPath(fileEntry.getKey());
                // The url field carries the entry's flag as the text "true", or as an empty string
                // when the flag is not set.
                leftover.setUrl(fileEntry.isFlag()?"true":"");
                leftover.setSize(PathUtil.getDirSize(new File(path, fileEntry.getKey())));

               notifyEvent(leftover);
            }

        }
        // Returns 0 whatever was found.
        return 0;
    }
}
