/*
 * Adapts the package and component tree: each PackageGroup row shows a title and count, and each
 * AppEntry child shows an icon, label, state text and an on/off image. Tapping the image calls
 * toggleComponent, which builds command strings through the fragment's DialogManager and runs them
 * with the fragment's handler, and a ToggleResultListener receives the outcome. applyToggle reads
 * each component's actual state back from PackageManager, writes it into the AppEntry and
 * refreshes the image. Groups live only in this adapter's list, which setGroups replaces as a
 * whole.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseTreeAdapter;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoader;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ComponentInfo;
import com.ralralia.cleanzzzz.lite.func.model.PackageGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level tree of PackageGroup entries with AppEntry children. Enable/disable toggles are run as
 * command strings through DialogManager.
 */
class JunkTreeAdapter extends BaseTreeAdapter {

    final JunkFragment fragment;

    /**
     * The adapter keeps its own group list; BaseTreeAdapter gets a null queue, so the group and
     * child lookups below read only this list.
     */
    private List<PackageGroup> groups = new ArrayList<PackageGroup>();
    private IconLoader iconLoader = IconLoader.getInstance();

    public JunkTreeAdapter(JunkFragment fragment, IphoneTreeView treeView) {
        // No ItemQueue is passed here; data arrives later through setGroups.
        super(null, treeView);
        this.fragment = fragment;
    }

    // Builds one command per component still in the current state and runs them in the background.
    void toggleComponent(AppEntry group, ComponentHolder holder) {
        StringBuilder sb = new StringBuilder();

        // An entry without a component list is toggled as a single component named by its own
        // package and class.
        if (group.getComponents() == null) {
            String cmd = fragment.dialogs.buildToggleCommandWithTag(
                    group.getPackageName(), group.getClassName(),
                    group.getLabel(), group.isEnabled());
            // Commands are joined with semicolons into one string, so a single background run
            // executes them all.
            sb.append(cmd + ";");
        } else {
            for (ComponentInfo info : group.getComponents()) {
                // Only components still in the group's current state get a command: with the group
                // enabled, component A enabled and B disabled, only A is switched.
                if (group.isEnabled() == info.enabled) {
                    String cmd = fragment.dialogs.buildToggleCommandWithTag(
                            info.packageName, info.className, group.getLabel(),
                            group.isEnabled());
                    sb.append(cmd + ";");
                }
            }
        }

        // An empty builder means no component matched; nothing runs and no result listener is
        // created.
        if (!TextUtils.isEmpty(sb)) {
            fragment.dialogs.runAsyncTaskWithHandler(sb.toString(),
                    fragment.handler, new ToggleResultListener(this, group, holder));
        }
    }

    private void setToggleImage(boolean enabled, ComponentHolder holder) {
        if (enabled) {
            holder.toggleView
                    .setImageResource(R.drawable.lite_checkbox_selected);
        } else {
            holder.toggleView
                    .setImageResource(R.drawable.lite_checkbox_normal);
        }
    }

    // Default and explicitly enabled states both count as enabled.
    private boolean isComponentEnabled(String pkgName, String clsName) {
        ComponentName name = new ComponentName(pkgName, clsName);
        PackageManager pm = fragment.getActivity().getPackageManager();
        int setting = pm.getComponentEnabledSetting(name);
        // getComponentEnabledSetting returns DEFAULT (0) or ENABLED (1) for enabled components,
        // while the disabled variants are 2 and above.
        return setting <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    @Override
    public void bindGroupView(View view, int groupPosition, int childPosition,
                              int alpha) {
        if (view == null)
            return;

        // The header view comes from the tree view rather than getGroupView, so it may have no
        // holder yet; one is built on the first bind.
        GroupHolder holder = (GroupHolder) view.getTag();
        if (holder == null) {
            holder = new GroupHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.rubishgroup_name);
            holder.countView = (TextView) view
                    .findViewById(R.id.component_count);
            holder.indicatorView = view.findViewById(R.id.indicator);
            view.setTag(holder);
        }

        PackageGroup group = (PackageGroup) getGroup(groupPosition);
        holder.titleView.setText(group.title);
        holder.countView.setText(String.valueOf(group.getCount()));
        // The indicator is always hidden on this header, unlike in getGroupView.
        holder.indicatorView.setVisibility(View.GONE);
    }

    /**
     * Brings the model in line with the system after a toggle: each component's actual state is
     * read back, and the image changes only if a stored flag differed; otherwise notify decides
     * whether a no-change toast appears.
     */
    protected void applyToggle(AppEntry group, ComponentHolder holder,
                               boolean notify) {
        boolean changed = false;
        if (group.getComponents() == null) {
            boolean state = isComponentEnabled(group.getPackageName(),
                    group.getClassName());
            if (group.isEnabled() != state) {
                group.setEnabled(state);
                changed = true;
            }
        } else {
            boolean enabled = false;
            for (ComponentInfo info : group.getComponents()) {
                boolean state = isComponentEnabled(info.packageName,
                        info.className);
                if (info.enabled != state) {
                    info.enabled = state;
                    changed = true;
                }
                // The group counts as enabled when any of its components is: with A disabled and B
                // still enabled, the group stays enabled.
                enabled = enabled || info.enabled;
            }
            // The group flag is written even when no component changed, so after this call it
            // matches the OR of its components.
            group.setEnabled(enabled);
        }

        if (changed) {
            setToggleImage(group.isEnabled(), holder);
        } else if (notify) {
            Toast.makeText(fragment.getActivity(), R.string.nochange,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void setGroups(List<PackageGroup> groups) {
        this.groups.clear();
        // The elements of the caller's list are copied in, so later changes to that list don't
        // reach the adapter until setGroups is called again.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildAt(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ComponentHolder holder;
        if (convertView == null) {
            holder = new ComponentHolder(this);
            convertView = fragment.inflater.inflate(
                    R.layout.lite_junk_component_list_item, parent, false);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.componentIcon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.componentName);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.status_view);
            holder.toggleView = (ImageView) convertView
                    .findViewById(R.id.toggle_view);

            convertView.setTag(holder);
        } else {
            holder = (ComponentHolder) convertView.getTag();
        }

        AppEntry info = (AppEntry) getChild(groupPosition, childPosition);

        // Icons are keyed by package, so every entry of one package uses the same key.
        final String iconKey = "pkg:" + info.getPackageName();

        holder.iconView.setTag(iconKey);
        Drawable icon = iconLoader.loadIcon(iconKey,
                new ComponentIconListener(this, holder));
        // Setting a possibly null result also clears a recycled row's old icon until the listener
        // delivers the new one.
        holder.iconView.setImageDrawable(icon);

        holder.nameView.setText(info.getLabel());
        // States 1, 2 and 3 select the install, update and change texts; a disabled entry replaces
        // them with the disabled text.
        if (info.getState() == 1) {
            holder.statusView.setText(R.string.junk_state_install);
        } else if (info.getState() == 2) {
            holder.statusView.setText(R.string.junk_state_update);
        } else if (info.getState() == 3) {
            holder.statusView.setText(R.string.junk_state_change);
        }
        if (!info.isEnabled()) {
            holder.statusView.setText(R.string.junk_state_disable);
        }
        holder.toggleView
                .setImageResource(info.isEnabled() ? R.drawable.lite_checkbox_selected
                        : R.drawable.lite_checkbox_normal);
        // Both listeners are rebuilt on each bind so they capture this row's current entry and
        // holder.
        holder.toggleView.setOnClickListener(new ToggleClickListener(this,
                info, holder));
        convertView.setOnClickListener(new ComponentRowClickListener(this,
                info, holder));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions outside the list report zero children instead of throwing.
        if (groupPosition >= 0 && groupPosition < groups.size()) {
            return groups.get(groupPosition).getCount();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = fragment.inflater.inflate(
                    R.layout.lite_junk_component_group, parent, false);

            holder = new GroupHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.rubishgroup_name);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.component_count);
            holder.indicatorView = convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        PackageGroup group = (PackageGroup) getGroup(groupPosition);
        holder.titleView.setText(group.title);
        holder.countView.setText(String.valueOf(group.getCount()));
        // The first group hides its indicator; all the others show it.
        holder.indicatorView.setVisibility(groupPosition == 0 ? View.GONE
                : View.VISIBLE);

        return convertView;
    }
}
