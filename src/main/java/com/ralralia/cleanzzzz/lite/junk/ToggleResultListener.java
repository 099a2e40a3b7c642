/*
 * Listens to a component toggle task, and only its result callback acts: it hands the group and
 * row holder back to the adapter. Start, progress and cancel do nothing.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.os.AsyncTask;

import com.ralralia.cleanzzzz.lite.func.applist.TaskListener;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * Ends a component toggle: the row shows the state read back from PackageManager, or "no change".
 */
class ToggleResultListener implements TaskListener {

    final JunkTreeAdapter adapter;
    final AppEntry group;
    final ComponentHolder holder;

    ToggleResultListener(JunkTreeAdapter adapter, AppEntry group, ComponentHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onTaskStarted(AsyncTask task) {
    }

    @Override
    public void onTaskResult(Boolean ok) {
        // The ok flag is not read, so applyToggle gets true whether the task reported success or
        // not.
        adapter.applyToggle(group, holder, true);
    }

    @Override
    public void onTaskProgress(Integer... values) {
    }

    @Override
    public void onTaskCancelled() {
    }
}
