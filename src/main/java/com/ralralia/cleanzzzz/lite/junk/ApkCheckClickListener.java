/*
 * Handles checkbox clicks on APK rows by reading the ApkFileItem stored in the checkbox tag and
 * asking the fragment's scan task to toggle its selection.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;

class ApkCheckClickListener implements View.OnClickListener {
    final ApkListAdapter adapter;

    ApkCheckClickListener(ApkListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        ApkFileItem item = (ApkFileItem) v.getTag();
        adapter.fragment.scanTask.toggleSelection(item);
    }

}
