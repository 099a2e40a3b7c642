/*
 * Opens the package detail view for the PackageItem stored in the clicked view's tag, which
 * getChildView sets on system cache rows.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final CacheExpandableAdapter owner;

    CleanClickListener(CacheExpandableAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        com.ralralia.cleanzzzz.lite.func.model.PackageItem p = (com.ralralia.cleanzzzz.lite.func.model.PackageItem)v.getTag();
        owner.activity.fileManager.showPkgDetail(p);
    }
}
