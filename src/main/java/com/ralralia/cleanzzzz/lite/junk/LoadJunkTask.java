/*
 * Scans for package groups with JunkScanner on a background thread, then, back on the UI thread,
 * either fills the fragment's tree and expands every group or shows the empty hint. In both cases
 * the loading layout is hidden, so the fragment's views and adapter must already be set up when
 * the task finishes.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.os.AsyncTask;
import android.view.View;

import com.ralralia.cleanzzzz.lite.func.dialog.JunkScanner;
import com.ralralia.cleanzzzz.lite.func.model.PackageGroup;

import java.util.List;

class LoadJunkTask extends AsyncTask<Void, Void, List<PackageGroup>> {

    final JunkFragment fragment;
    private JunkScanner scanner = new JunkScanner();

    public LoadJunkTask(JunkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<PackageGroup> doInBackground(Void... args) {
        return scan(args);
    }

    @Override
    protected void onPostExecute(List<PackageGroup> groups) {
        showResult(groups);
    }

    protected List<PackageGroup> scan(Void... args) {
        return scanner.scan();
    }

    protected void showResult(List<PackageGroup> groups) {
        // A null result and an empty result are handled the same way: the empty hint replaces the
        // tree.
        if (groups != null && !groups.isEmpty()) {
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.treeView.setVisibility(View.VISIBLE);
            fragment.adapter.setGroups(groups);
            fragment.treeView.expandAllGroups();
        } else {
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.treeView.setVisibility(View.GONE);
        }
    }
}
