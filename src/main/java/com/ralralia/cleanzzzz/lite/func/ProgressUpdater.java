package com.ralralia.cleanzzzz.lite.func;

import com.ralralia.cleanzzzz.lite.R;

class ProgressUpdater implements Runnable{
	final SimilarPicScanTask task;
	final SimilarPicActivity activity;
	public ProgressUpdater(SimilarPicScanTask task,
			SimilarPicActivity activity) {
		this.task = task;
		this.activity = activity;
	}
	@Override
	public void run() {
		// Shows the current name or date key after the scanning text. The maximum is reset only
		// when progressMax has changed.
		if(task.activity.scanning){
			String scanningHit=task.activity.getLocalString(R.string.fpcm_scanning);
			task.activity.sizeText.setText(scanningHit+ task.activity.sizeSummary);
			//显示进程
			if (task.activity.progressMax > 0
					&& task.activity.progressBar.getMax() != task.activity.progressMax) {
				task.activity.progressBar.setMax(task.activity.progressMax);
			}
			if (task.activity.progressValue > 0) {
				task.activity.progressBar.setProgress(task.activity.progressValue);
			}
		}
		// The flag is read again, so a stop during this run prevents the repost.
		if(task.activity.scanning){
			task.activity.handler.postDelayed(this, 300);
		}
	}
}
