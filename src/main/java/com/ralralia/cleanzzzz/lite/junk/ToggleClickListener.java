/*
 * Handles clicks on a component row's on/off image by passing its entry and holder to
 * JunkTreeAdapter.toggleComponent, which issues the commands and later updates that same holder.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

class ToggleClickListener implements View.OnClickListener {

    final AppEntry info;
    final ComponentHolder holder;
    final JunkTreeAdapter adapter;

    ToggleClickListener(JunkTreeAdapter adapter, AppEntry info,
                        ComponentHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    public void onClick(View v) {
        adapter.toggleComponent(info, holder);
    }

}
