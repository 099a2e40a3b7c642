/*
 * Runs on the thread whose Looper it was bound to and turns canUpdate's result codes into UI. Code
 * 4 shows the update dialog, while 3 (no newer version) and 5 (no version information) show a
 * short toast only when the checker is not silent; other codes are ignored.
 */
package com.ralralia.cleanzzzz.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;

class UpdateHandler
        extends Handler
{
    final UpdateChecker updater;

    UpdateHandler(UpdateChecker updater)
    {
        this.updater = updater;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 3:
                if (!this.updater.silent) {
                    Toast.makeText(this.updater.context, R.string.softupdate_no_newversion, 0).show();
                }
                break;
            case 4:
                this.updater.showUpdateDialog();
                break;
            case 5:
                if (!this.updater.silent) {
                    Toast.makeText(this.updater.context, R.string.softupdate_webfile_notexist, 0).show();
                }
                break;
        }
    }
}
