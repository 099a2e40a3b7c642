/*
 * Wraps AsyncTask so that subclasses only implement runInBackground, while one TaskListener hears
 * the start, progress, the final result or cancellation. Each callback is skipped when no listener
 * is set, and the listener must be set before execute to hear the start.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.os.AsyncTask;

public class CallbackTask extends AsyncTask<Void, Integer, Boolean> {
	private TaskListener listener;
	/**
	 * Default result is null, which reaches the listener as onTaskResult(null).
	 */
	protected Boolean runInBackground(Void... paramArrayOfVoid) {
		return null;
	}

	public void setListener(TaskListener paramTaskListener) {
		this.listener = paramTaskListener;
	}

	protected void notifyResult(Boolean result) {
		if (this.listener!= null)
			listener.onTaskResult(result);
	}

	protected void notifyProgress(Integer... paramArrayOfInteger) {
		if (this.listener != null)
			this.listener.onTaskProgress(paramArrayOfInteger);
	}

	@Override
	protected Boolean doInBackground(Void[] params) {
		return this.runInBackground(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (listener != null)
			listener.onTaskCancelled();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (listener != null)
			 listener.onTaskStarted(this);
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		notifyProgress(values);
	}
}
