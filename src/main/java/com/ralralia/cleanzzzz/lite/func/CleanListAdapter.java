/*
 * Feeds the expandable list from the activity's groups list, with each ResultGroup as a group row
 * showing its title and item count and each CleanItem as a child row. Counts and lookups read
 * activity.groups at call time, so after that list is replaced notifyDataSetChanged is needed. The
 * HeaderAdapter methods drive a pinned header from a per-group click state and a header state for
 * the scroll position.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.btows.dragexlist.widget.HeaderAdapter;
import com.ralralia.cleanzzzz.lite.R;

import java.util.HashMap;

public class CleanListAdapter extends BaseExpandableListAdapter implements HeaderAdapter {
	private LayoutInflater inflater;

	final AutoCleanListActivity activity;

	/**
	 * Click status per group position, stored by setGroupClickStatus; a position with no entry
	 * falls back to the tree view's expanded state.
	 */
	protected HashMap<Integer, Integer> groupStates;

	public CleanListAdapter(AutoCleanListActivity activity) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity.context);
		this.groupStates = new HashMap<Integer, Integer>();
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		// A stored value wins over the live state, so a group keeps that status until set again;
		// otherwise expanded gives 1 and collapsed 0.
		if (this.groupStates.containsKey(groupPosition)) {
			return this.groupStates.get(groupPosition);
		}
		return this.activity.treeView.isGroupExpanded(groupPosition) ? 1 : 0;
	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// The last child gets 2 and any other child 1; -1, the group row itself, gets 1 if
		// expanded, else 0. For an empty group the last index is -1, so -1 gives 2 there.
		if (childPosition == this.getChildrenCount(groupPosition) - 1) {
			return 2;
		}
		return childPosition != -1 ? 1 : (this.activity.treeView.isGroupExpanded(groupPosition) ? 1 : 0);
	}

	@Override
	public void configureHeader(View groupView, int groupPosition, int childPosition, int alpha) {
		// An out-of-range position gives a null group and leaves the header view untouched.
		ResultGroup group = this.getGroupItem(groupPosition);
		if (group != null) {
			groupView.findViewById(R.id.group_indicator_layout);
			TextView name = (TextView) groupView.findViewById(R.id.group_name);
			name.setText(group.title);
			name.setTextColor(this.activity.getResources().getColor(R.color.carton_color_gradient_start));
			((TextView) groupView.findViewById(R.id.items_selected)).setText(group.items.size() + "");
			name.setTextColor(this.activity.getResources().getColor(R.color.slightlygray));
		}
	}

	@Override
	public void onHeaderGroupChanged(int groupPosition) {
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int state) {
		this.groupStates.put(groupPosition, state);
	}

	public ResultGroup getGroupItem(int index) {
		// Bounds-checked, so a stale or negative position yields null instead of an exception.
		if (index < 0 || index >= this.getGroupCount()) {
			return null;
		}
		return this.activity.groups.get(index);
	}

	public CleanItem getChildItem(int groupIndex, int index) {
		if (groupIndex < 0 || groupIndex >= this.getGroupCount()) {
			return null;
		}
		if (index < 0 || index >= this.getChildrenCount(groupIndex)) {
			return null;
		}
		return this.activity.groups.get(groupIndex).items.get(index);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one long, e.g. group 2, child 5 gives 2005; ids stay distinct
		// only for child positions below 1000.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CleanItem item = this.getChildItem(groupPosition, childPosition);
		if (item == null) {
			return null;
		}
		ChildViewHolder holder = null;
		View view = convertView;
		// A fresh row inflates the layout and stores a new holder as its tag; a recycled row
		// reuses that holder, so every field below is reset for the new item.
		if (view == null) {
			holder = new ChildViewHolder(this);
			view = this.inflater.inflate(R.layout.item_clean, null);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.url = (TextView) view.findViewById(R.id.url);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cb_state);
			holder.actionText = (TextView) view.findViewById(R.id.tv_action);
			holder.detailText = (TextView) view.findViewById(R.id.tv_detail);
			holder.actionView = view.findViewById(R.id.btn_action);
			holder.contentView = view.findViewById(R.id.layout_content);
			view.setTag(holder);
		}
		else {
			holder = (ChildViewHolder) view.getTag();
		}
		holder.title.setText(item.title);
		// The URL line appears only for the two browse kinds.
		if ("browse".equals(this.activity.kind) || "chrome browse".equals(this.activity.kind)) {
			holder.url.setVisibility(View.VISIBLE);
			holder.url.setText(item.url);
		}
		else {
			holder.url.setVisibility(View.GONE);
		}
		holder.checkBox.setChecked(item.checked);
		// The tag carries the item so CheckBoxClickListener can find it; a new listener is
		// attached on each bind.
		holder.checkBox.setTag(item);
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
		// Visibility is set both ways because the row may be recycled from an item that had an
		// icon.
		if (item.icon == null) {
			holder.icon.setVisibility(View.GONE);
		}
		else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundDrawable(item.icon);
		}
		// setData must come before updateActionText, which reads the bound item to pick the action
		// label; the detail click then opens this item's URL.
		holder.setData(item);
		holder.resetLayout();
		holder.updateActionText();
		holder.getDetailView().setOnClickListener(new DetailClickListener(this, holder));
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= this.getGroupCount()) {
			return 0;
		}
		return this.activity.groups.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.activity.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ResultGroup group = this.getGroupItem(groupPosition);
		if (group == null) {
			return null;
		}
		View view = convertView;
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_activity_group, null);
		}
		TextView tvTitle = (TextView) view.findViewById(R.id.group_name);
		tvTitle.setText(group.title);
		TextView tvDetail = (TextView) view.findViewById(R.id.items_selected);
		tvDetail.setText(group.items.size() + "");
		ImageView expandImageView = (ImageView) view.findViewById(R.id.group_indicator);
		if (isExpanded) {
			expandImageView.setImageResource(R.drawable.expander_ic_normal);
		}
		else {
			expandImageView.setImageResource(R.drawable.expander_ic_folder);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
