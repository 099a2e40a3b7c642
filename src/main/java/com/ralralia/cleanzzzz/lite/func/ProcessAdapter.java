/*
 * Lists the ProcessCleaner's apps, read through the activity's presenter on each call, so count
 * and rows follow whatever the cleaner holds at the next redraw. Row views carry their AppItem as
 * a tag: the info area goes to TagClickListener, while the lock label and the check box both come
 * to this adapter's onClick, which tells them apart by view id. An icon that finishes loading
 * redraws the whole list.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.ProcessCleaner;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoader;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

/**
 * The rows of ProcessActivity over its ProcessCleaner's list: icon, label and memory (their area
 * opens the app's dialog), the lock toggle and the check box that selects the app.
 */
class ProcessAdapter extends BaseAdapter implements View.OnClickListener, IconLoadListener {

    final ProcessActivity owner;
    /**
     * Built once with this adapter and shared by every row's info area.
     */
    private final TagClickListener tagListener;

    ProcessAdapter(ProcessActivity activity) {
        owner = activity;
        tagListener = new TagClickListener(this);
    }

    /**
     * Goes through owner.presenter on every call, so ProcessActivity must set presenter before the
     * list first asks for rows.
     */
    private ProcessCleaner cleaner() {
        return owner.presenter.cleaner;
    }

    @Override
    public int getCount() {
        return cleaner().getProcessCount();
    }

    @Override
    public AppItem getItem(int position) {
        return cleaner().getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the cleaner's list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(owner).inflate(R.layout.item_process, parent, false);
        }
        AppItem item = getItem(position);
        View info = convertView.findViewById(R.id.process_item_info);
        // Tags are set again on every getView, so a recycled row acts on the item it now shows,
        // not the one it showed before.
        info.setTag(item);
        info.setOnClickListener(tagListener);
        Drawable icon = IconLoader.getInstance().loadIcon("pkg:" + item.getPackageName(), this);
        ((ImageView) convertView.findViewById(R.id.process_item_icon)).setImageDrawable(icon);
        ((TextView) convertView.findViewById(R.id.process_item_label)).setText(item.getLabel());
        ((TextView) convertView.findViewById(R.id.process_item_memory))
                .setText(Formatter.formatFileSize(owner, item.getMemory()));
        TextView lock = (TextView) convertView.findViewById(R.id.process_item_lock);
        lock.setText(item.isLocked() ? R.string.process_locked : R.string.process_lock);
        lock.setTag(item);
        lock.setOnClickListener(this);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.process_item_check);
        // setChecked does not fire an OnClickListener, so redrawing a recycled row never toggles
        // selection; only a real tap does.
        check.setChecked(item.isSelected());
        check.setTag(item);
        check.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        AppItem item = (AppItem) v.getTag();
        // Every tagged view other than the lock label is the check box, so it toggles selection.
        if (v.getId() == R.id.process_item_lock) {
            cleaner().toggleLock(item);
        } else {
            cleaner().toggleSelected(item);
        }
    }

    /**
     * Any loaded icon redraws every row; icon and key go unused because getView asks IconLoader
     * again.
     */
    @Override
    public void onIconLoaded(Drawable icon, String key) {
        notifyDataSetChanged();
    }
}
