/*
 * Builds a FileBrowseDialog for one cache entry, with this holder as the dialog's owner, and shows
 * it. The field keeps only the dialog made by the latest call.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ralralia.cleanzzzz.lite.func.applist.ResFileManager;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;

public class BrowseDialogHolder {
    private Dialog dialog;

    public void showDialog(Context context, ResFileManager task, CacheItem item,
            String title, String path, boolean isFil) {
        dialog = new FileBrowseDialog(this, context, task, item, title, path, isFil);
        dialog.show();
    }
}
