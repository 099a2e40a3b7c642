package com.ralralia.cleanzzzz.lite.func.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A titled group of rows, found by the keys of their items, with a total size that the owner keeps
 * through addSize and subtractSize. The group is added when it is shown in its queue. Check state 1
 * means the group is checked, 0 or -1 that it is not.
 */
public class ItemList {
	private String title;
	private int iconRes;
	private int resId;
	private long size;
	private int checkState;
	private boolean added;
	private List<ItemWrapper> children = new ArrayList<ItemWrapper>();

	public ItemList(String title, int iconRes, int resId) {
		this.title = title;
		this.iconRes = iconRes;
		this.resId = resId;
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public boolean isVisible() {
		return added;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	// checks or unchecks every row of the group
	public void setChecked(boolean checked) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).getItem().setSelected(checked);
		}
	}

	public List<ItemWrapper> getChildren() {
		return children;
	}

	public List<ItemWrapper> getItems() {
		return children;
	}

	public int size() {
		return children.size();
	}

	public int getChildCount() {
		return children.size();
	}

	public int getCount() {
		return children.size();
	}

	public ItemWrapper get(int index) {
		return children.get(index);
	}

	public ItemWrapper getChild(int index) {
		return children.get(index);
	}

	public ItemWrapper getItemAt(int index) {
		if (index >= 0 && index < children.size()) {
			return children.get(index);
		}
		return null;
	}

	public ItemWrapper add(String title, long size, BaseItem item) {
		ItemWrapper child = new ItemWrapper(title, size, item);
		children.add(child);
		return child;
	}

	public ItemWrapper addChild(String title, long size, BaseItem item) {
		return add(title, size, item);
	}

	public void add(AppEntry item) {
		add(item.getLabel(), item.getSize(), item);
	}

	public void addAll(List<ItemWrapper> items) {
		children.addAll(items);
	}

	public ItemWrapper find(String key) {
		for (int i = 0; i < children.size(); i++) {
			ItemWrapper child = children.get(i);
			if (key != null && key.equals(child.getItem().getKey())) {
				return child;
			}
		}
		return null;
	}

	public ItemWrapper findChild(String key) {
		return find(key);
	}

	public void remove(String key) {
		ItemWrapper child = find(key);
		if (child != null) {
			children.remove(child);
		}
	}

	public void removeChild(String key) {
		remove(key);
	}

	public void clear() {
		children.clear();
	}

	public void clearChildren() {
		children.clear();
	}

	// empties the group and its size
	public void reset() {
		children.clear();
		size = 0;
	}

	// sets the size again from the rows, taking the current size of junk rows
	public void update() {
		long total = 0;
		for (int i = 0; i < children.size(); i++) {
			ItemWrapper child = children.get(i);
			if (child.getItem() instanceof CacheItem) {
				total += ((CacheItem) child.getItem()).getSize();
			} else {
				total += child.getSize();
			}
		}
		size = total;
	}

	public long getSize() {
		return size;
	}

	public long getTotalSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void addSize(long size) {
		this.size += size;
	}

	public void subtractSize(long size) {
		this.size -= size;
	}

	/**
	 * Sorts the rows by title, ignoring case, and returns their count.
	 */
	public int sort() {
		Collections.sort(children, new Comparator<ItemWrapper>() {
			@Override
			public int compare(ItemWrapper one, ItemWrapper two) {
				return String.valueOf(one.getTitle()).compareToIgnoreCase(String.valueOf(two.getTitle()));
			}
		});
		return children.size();
	}
}
