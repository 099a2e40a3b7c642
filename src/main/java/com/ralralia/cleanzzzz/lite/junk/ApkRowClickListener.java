package com.ralralia.cleanzzzz.lite.junk;

import android.view.View;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;

class ApkRowClickListener implements View.OnClickListener {
    final ApkListAdapter adapter;

    ApkRowClickListener(ApkListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A row click opens the item's dialog, whose delete removes it from storage and from the list.
     * The item is read from the checkbox tag set in getChildView.
     */
    public void onClick(View v) {
        View checkView = v.findViewById(R.id.lite_check_auth);
        ApkFileItem item = (ApkFileItem) checkView.getTag();
        adapter.fragment.dialogManager.showApkFileDialog(adapter.fragment.scanTask, item);
    }

}
