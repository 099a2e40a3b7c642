/*
 * Uploads the activity's translation items on a background thread and reports through the
 * activity's handler: 2 when there is nothing to upload, 0 when the upload succeeds, and 1 when it
 * fails.
 */
package com.ralralia.cleanzzzz.lite.func;

import com.ralralia.cleanzzzz.util.TranslationEntry;
import com.ralralia.cleanzzzz.util.TranslationStore;

import java.util.List;

/**
 * 上传语言数据
 *
 */
class TranslateThread extends Thread {
	
	final TranslateActivity activity;
	
	TranslateThread(TranslateActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<TranslationEntry> upload = TranslationStore.toEntries(activity.items);
		if (upload.size() == 0) {
			activity.handler.sendEmptyMessage(2);
		} else if (TranslationStore.uploadTranslations(upload, activity.sourceLang, activity.targetLang, activity.getVersion())) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
		// The thread was built without a Runnable, so super.run does nothing here.
		super.run();
	}
}
