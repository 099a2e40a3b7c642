package com.ralralia.cleanzzzz.lite.func.base;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.btows.dragexlist.widget.HeaderAdapter;
import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.func.applist.ItemQueue;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoader;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

/**
 * An expandable list over an ItemQueue: the groups are its ItemLists and the children their
 * ItemWrappers. It feeds the tree view's pinned group header through bindGroupView. While
 * paused (its screen in the background) data changes are held back and shown on resume.
 */
public abstract class BaseTreeAdapter extends BaseExpandableListAdapter implements HeaderAdapter {

	protected final ItemQueue queue;
	protected final IphoneTreeView treeView;
	protected final IconLoader iconLoader = IconLoader.getInstance();

	private final SparseIntArray groupClickStatus = new SparseIntArray();
	private boolean paused;
	private boolean changedWhilePaused;

	public BaseTreeAdapter(ItemQueue queue, IphoneTreeView treeView) {
		this.queue = queue;
		this.treeView = treeView;
	}

	/**
	 * Binds a group row layout (the pinned header) to the group.
	 */
	public abstract void bindGroupView(View header, int groupPosition, int childPosition, int alpha);

	@Override
	public int getGroupCount() {
		return queue.getCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return queue.getItemAt(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ItemList group = (ItemList) getGroup(groupPosition);
		return group == null ? 0 : group.getChildCount();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ItemList group = (ItemList) getGroup(groupPosition);
		return group == null ? null : group.getItemAt(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Takes the group out of the queue.
	 */
	public void removeGroup(int groupPosition) {
		ItemList group = queue.getItemAt(groupPosition);
		if (group != null) {
			queue.removeItem(group);
			notifyDataSetChanged();
		}
	}

	/**
	 * Takes the child out of its group, with its size.
	 */
	public void removeChild(int groupPosition, int childPosition) {
		ItemList group = (ItemList) getGroup(groupPosition);
		ItemWrapper child = group == null ? null : group.getItemAt(childPosition);
		if (child != null) {
			group.remove(child.getItem().getKey());
			group.subtractSize(child.getSize());
			notifyDataSetChanged();
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		if (changedWhilePaused) {
			changedWhilePaused = false;
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		if (paused) {
			changedWhilePaused = true;
			return;
		}
		super.notifyDataSetChanged();
	}

	/**
	 * No header above an empty or collapsed group; the header is pushed up at a group's last
	 * child.
	 */
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		int count = getChildrenCount(groupPosition);
		if (childPosition < 0 || count == 0 || !treeView.isGroupExpanded(groupPosition)) {
			return 0;
		}
		return childPosition == count - 1 ? 2 : 1;
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		bindGroupView(header, groupPosition, childPosition, alpha);
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupClickStatus.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		return groupClickStatus.get(groupPosition, 0);
	}

	@Override
	public void onHeaderGroupChanged(int groupPosition) {
	}
}
