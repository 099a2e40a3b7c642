/*
 * Backs AddGameActivity's list of apps that can join the game list. The activity's loader supplies
 * the list through setData, and a tapped row is dropped with remove. Each row is the platform's
 * single-line text item showing the app's label.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * AddGameActivity's rows: one label per installed app.
 */
class AddGameAdapter extends BaseAdapter {

    final AddGameActivity activity;
    /**
     * Starts empty so the list draws before any data arrives.
     */
    private List<AppEntry> apps = new ArrayList<AppEntry>();

    AddGameAdapter(AddGameActivity activity) {
        this.activity = activity;
    }

    public void setData(List<AppEntry> list) {
        // Does not notify the list; the caller must call notifyDataSetChanged after setting data.
        apps = list;
    }

    void remove(int position) {
        // Removes by index, so the position must be one the list currently shows; the list is
        // redrawn at once.
        apps.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(apps.get(position).getLabel());
        return convertView;
    }
}
