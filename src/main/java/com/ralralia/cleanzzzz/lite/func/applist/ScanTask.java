package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;

/**
 * A module over APK files: deleteApk removes one from storage.
 */
public class ScanTask extends ModuleTask {

    public ScanTask(Context context, String tag) {
        super(context, tag);
    }

    public void deleteApk(ApkFileItem item) {
        requestCleanFile(item.getFileName(), item.getLabel());
    }
}
