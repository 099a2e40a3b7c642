/*
 * Binds the APK tree, where groups are ItemList entries showing a title and count and children are
 * ItemWrapper entries wrapping ApkFileItem rows. getChildView recycles rows through an
 * ApkItemHolder, fills in name, package, size, checkbox and enabled status, then sets up the click
 * listeners and an icon request keyed by file path. The ApkFileItem is stored as the checkbox tag,
 * which is how both click listeners find the row's item.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.ItemQueue;
import com.ralralia.cleanzzzz.lite.func.base.BaseTreeAdapter;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

public class ApkListAdapter extends BaseTreeAdapter {

    /**
     * Supplies the activity, resources and strings, and gives the click listeners access to its
     * scanTask and dialogManager.
     */
    final ApkListFragment fragment;

    LayoutInflater inflater;

    public ApkListAdapter(ApkListFragment fragment, ItemQueue queue,
                          IphoneTreeView treeView) {
        super(queue, treeView);
        this.fragment = fragment;
        // The inflater is taken from the fragment's activity, so the fragment must be attached
        // when the adapter is built.
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * Fills a header view supplied by the tree view with the group's title and count; a null group
     * leaves the header unchanged.
     */
    @Override
    public void bindGroupView(View view, int groupPosition, int childPosition,
                              int alpha) {
        ItemList rubish = (ItemList) getGroup(groupPosition);
        if (null != rubish) {
            View gIcon = view.findViewById(R.id.rubishgroup_icon);
            TextView gTitle = (TextView) view
                    .findViewById(R.id.rubishgroup_name);
            Log.i("test", "rubishGroup.getTitle():" + rubish.getTitle());
            gTitle.setText(rubish.getTitle());
            gTitle.setTextColor(fragment.getResources().getColor(
                    R.color.color_white));

            TextView gNum = (TextView) view.findViewById(R.id.rubishgroup_num);
            // Appending an empty string turns the int count into text, so setText doesn't treat it
            // as a resource id.
            gNum.setText(rubish.getCount() + "");
            gTitle.setTextColor(fragment.getResources().getColor(
                    R.color.color_commont_grey));
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ApkItemHolder holder = null;
        // On first use the row layout is inflated and every child view is looked up once, then
        // cached in the holder stored as the view's tag.
        if (convertView == null) {
            holder = new ApkItemHolder(fragment);
            convertView = inflater.inflate(R.layout.lite_apk_list_item, null);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.apg_list_item_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.apg_list_item_name);
            holder.packageView = (TextView) convertView
                    .findViewById(R.id.apg_list_item_package);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.apg_list_item_size);
            holder.statusLayout = (LinearLayout) convertView
                    .findViewById(R.id.apg_list_item_status_layout);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.lite_check_auth);

            holder.firstStatusView = (TextView) convertView
                    .findViewById(R.id.lite_main_status_text_a);
            holder.secondStatusView = (TextView) convertView
                    .findViewById(R.id.lite_main_status_text_b);
            holder.checkLayout = convertView.findViewById(R.id.apg_list_item_check_layout);
            holder.checkView = convertView.findViewById(R.id.apk_list_item_check);

            convertView.setTag(holder);
        } else {
            holder = (ApkItemHolder) convertView.getTag();
        }

        ItemWrapper wrapper = (ItemWrapper) getChild(groupPosition,
                childPosition);
        if (wrapper == null) {
            return convertView;
        }
        ApkFileItem item = (ApkFileItem) wrapper.getItem();
        if (item == null) {
            return convertView;
        }
        String name = item.getLabel();
        holder.nameView.setText(name);

        String packageName = item.getPackageName();
        String componentName = item.getClassName();
        // The status block is shown only while the item's package and class name an enabled
        // component, as reported by ApkListFragment.isComponentEnabled.
        boolean isComponentEnabled = ApkListFragment.isComponentEnabled(
                this.fragment, packageName, componentName);

        if (isComponentEnabled) {
            holder.statusLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }

        // A null or empty package name is replaced by a localized placeholder string before
        // display.
        if (packageName == null || packageName.length() < 1) {
            packageName = fragment.getString(R.string.apk_list_packagename_null);
        }
        holder.packageView.setText(packageName);

        // The byte count is shown as a localized size string in units such as KB or MB, using the
        // activity context.
        String size = Formatter.formatFileSize(fragment.getActivity(),
                item.getSize());
        holder.sizeView.setText(size);

        if (item.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.bind(item);

        // The checkbox tag carries the item: ApkCheckClickListener reads it directly, and
        // ApkRowClickListener finds the checkbox inside the row and reads it there.
        holder.checkBox.setTag(item);
        holder.checkBox.setOnClickListener(new ApkCheckClickListener(this));

        // A new row listener is set on each bind; it holds no item itself and relies on the
        // checkbox tag set just above.
        convertView.setOnClickListener(new ApkRowClickListener(this));

        ImageView iconView = holder.iconView;

        // The key doubles as the view tag: if the row is rebound from apk:/a.apk to apk:/b.apk
        // before the first load finishes, ApkIconListener sees the mismatch and drops the old
        // icon.
        final String key = "apk:" + item.getPath();
        iconView.setTag(key);
        Drawable icon = iconLoader.loadIcon(key,
                new ApkIconListener(this, iconView));
        if (null != icon)
            iconView.setBackgroundDrawable(icon);

        holder.bind(item);
        return convertView;
    }

    /**
     * Group rows show title and count, and switch between the minus and plus images depending on
     * whether the group is expanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.lite_main_item_rubishgroup, null);
        }
        ItemList group = (ItemList) getGroup(groupPosition);
        if (null != group) {

            TextView title = (TextView) convertView
                    .findViewById(R.id.rubishgroup_name);

            title.setText(group.getTitle());

            TextView gNum = (TextView) convertView
                    .findViewById(R.id.rubishgroup_num);
            gNum.setText(group.getCount() + "");

            ImageView indicator = (ImageView) convertView
                    .findViewById(R.id.indicatorView);
            if (isExpanded) {
                indicator.setImageResource(R.drawable.lite_twotone_minus_48);
            } else {
                indicator.setImageResource(R.drawable.lite_twotone_plus_48);
            }
        }
        return convertView;
    }

}
