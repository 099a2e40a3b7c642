/*
 * Ordered list of ItemList groups shown by a module. Each group carries an added flag that keeps
 * it in step with its membership. Adding, removing and clearing are synchronized on a private
 * lock, but reads are not.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.model.ItemList;

import java.util.ArrayList;
import java.util.List;

public class ItemQueue {

    protected ArrayList<ItemList> items;
    private Object lock;

    public ItemQueue() {
        lock = new Object();
        items = new ArrayList<ItemList>();
    }

    public ItemList getItemAt(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    /**
     * Creates a group without adding it; addItem can add it later.
     */
    public ItemList createItem(String title) {
        ItemList item = new ItemList(title, 0, 0);
        return item;
    }

    public ItemList addNewItem(String title, int resIcon, int resId) {
        ItemList item = new ItemList(title, resIcon, resId);
        synchronized (lock) {
            item.setAdded(true);
            items.add(item);
        }
        return item;
    }

    public List<ItemList> getItems() {
        // Returns the backing list itself, not a copy.
        return items;
    }

    /**
     * The added flag stops a group from being added twice; removeItem clears it so the group can
     * be added again.
     */
    public void addItem(ItemList item) {
        if (!item.isAdded()) {
            synchronized (lock) {
                items.add(item);
                item.setAdded(true);
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    public void removeItem(ItemList item) {
        synchronized (lock) {
            items.remove(item);
            item.setAdded(false);
        }
    }

    /**
     * Empties every group's children but keeps the groups themselves.
     */
    public void clearItems() {
        synchronized (lock) {
            for (int i = items.size() - 1; i >= 0; --i) {
                items.get(i).clearChildren();
            }
        }
    }

}
