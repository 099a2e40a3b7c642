package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows (what 1) or hides (any other what) the screen's progress dialog, on the main thread.
 */
class ProcessHandler extends Handler {

    final BaseProcessActivity activity;

    ProcessHandler(BaseProcessActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showProgress(activity.name, activity.summary);
            activity.onProgressShown();
        } else {
            activity.hideProgress();
            activity.onProgressHidden();
        }
    }
}
