/*
 * Click handler that reads the AppItem stored as the clicked view's tag and passes it to the
 * adapter owner's presenter; a view with no tag does nothing.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.AppItem;

class TagClickListener implements View.OnClickListener {

    final ProcessAdapter host;

    TagClickListener(ProcessAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onClick(View v) {
        AppItem item = (AppItem) v.getTag();
        if (item != null) {
            host.owner.presenter.onTagClick(item);
        }
    }

}
