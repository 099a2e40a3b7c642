package com.ralralia.cleanzzzz.lite.junk;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * A tap on a component row (outside its toggle) opens the app's details in the system settings.
 */
class ComponentRowClickListener implements View.OnClickListener {

    final JunkTreeAdapter adapter;
    final AppEntry info;
    final ComponentHolder holder;

    ComponentRowClickListener(JunkTreeAdapter adapter, AppEntry info, ComponentHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", info.getPackageName(), null)));
    }
}
