/*
 * Callbacks that CallbackTask forwards from its lifecycle; onTaskStarted receives the task itself,
 * and the result passed on may be null.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.os.AsyncTask;

public abstract interface TaskListener {
	public abstract void onTaskStarted(AsyncTask paramAsyncTask);

	public abstract void onTaskResult(Boolean paramBoolean);

	public abstract void onTaskProgress(Integer... paramArrayOfInteger);

	public abstract void onTaskCancelled();
}
