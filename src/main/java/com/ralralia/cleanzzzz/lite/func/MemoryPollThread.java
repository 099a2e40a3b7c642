/*
 * Polls the stored notify settings on a background thread. Once the type is nonzero, it sets the
 * message box type, sends a clean-suggestion text to the speed screen's handler and ends.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Message;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

class MemoryPollThread extends Thread {
	final SpeedActivity activity;

	MemoryPollThread(SpeedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			// Each loop waits 2 s before reading and another 1 s after a zero type, so the
			// settings are checked about every 3 s.
			SystemClock.sleep(2000);
			long memSize = PrefsStore.getNotifySize();
			int notifyType = PrefsStore.getNotifyType();
			if (notifyType != 0) {
				activity.msgBox.setType(notifyType);
				String notifyInfo = null;
				if (notifyType == 1) {
					notifyInfo = activity.getString(R.string.main_clean_suggest);
				} else if (notifyType == 2) {
					notifyInfo = activity.getString(R.string.main_clean_required);
				}
				if (notifyInfo != null) {
					// A positive size is formatted with Formatter.formatFileSize into the
					// suggestion text; a size of zero or less sends the plain clean text instead.
					notifyInfo = memSize > 0 ? String.format(notifyInfo,
							Formatter.formatFileSize(activity, memSize))
							: activity.getText(R.string.main_clean).toString();
					Message msg = new Message();
					msg.obj = notifyInfo;
					activity.handler.sendMessage(msg);
				}
				// Any nonzero type ends the thread here, so a type other than 1 or 2 stops polling
				// without sending anything.
				return;
			}
			SystemClock.sleep(1000);
		}
	}
}
