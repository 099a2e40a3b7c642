/*
 * Runs on the handler's thread when FeedbackSender reports, closing the waiting dialog first and
 * then choosing a toast by msg.what.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;

/**
 * FeedbackSender's answer: 1835008 sent (the screen closes), 917504 refused by the server,
 * 3670016 not sent. The waiting dialog closes in each case.
 */
class FeedbackHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Called before the switch, so the dialog also goes for a what value that matches no case;
        // such a message shows no toast and leaves the screen open.
        activity.onDialogConfirm();
        switch (msg.what) {
            case 1835008:
                Toast.makeText(activity, R.string.feed_back_sent, Toast.LENGTH_SHORT).show();
                // Only the sent case ends the screen; on refused or failed the form stays open.
                activity.closeActivity();
                break;
            case 917504:
                Toast.makeText(activity, R.string.feed_back_refused, Toast.LENGTH_SHORT).show();
                break;
            case 3670016:
                Toast.makeText(activity, R.string.feed_back_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
