/*
 * Caches the child views of one APK row; ApkListAdapter fills these fields once when it inflates
 * the row and reuses them on later binds, together with the status and check views inherited from
 * ItemViewHolder.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.btows.dragexlist.widget.ItemViewHolder;

class ApkItemHolder extends ItemViewHolder {

    final ApkListFragment fragment;

    ImageView iconView;
    TextView nameView;
    TextView packageView;
    TextView sizeView;
    LinearLayout statusLayout;
    CheckBox checkBox;

    ApkItemHolder(ApkListFragment fragment) {
        this.fragment = fragment;
    }

}
