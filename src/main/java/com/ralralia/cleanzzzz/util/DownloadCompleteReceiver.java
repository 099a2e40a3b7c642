package com.ralralia.cleanzzzz.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.cleanzzzz.lite.BaseApplication;

/**
 * When the update download that UpdateChecker started has finished, opens the installer on it.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != -1 && id == BaseApplication.getInstance().getDownloadId()) {
            UpdateChecker.openDownloadedFile(context, id);
        }
    }
}
