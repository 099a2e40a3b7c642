/*
 * Sorts a caller-owned list of CacheItem wrappers in place by the chosen mode, then sends a
 * SortDoneEvent so listeners can read the reordered list.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.SortDoneEvent;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Collections;
import java.util.List;

public class SortEntriesTask extends ActionTask {
    private List<ItemWrapper> items;
    private int sortMode;

    public SortEntriesTask(String param, List<ItemWrapper> list, int mode) {
        super(param);
        this.items = list;
        this.sortMode = mode;
    }

    @Override
    public Integer doAction() {
        // A null or empty list is not sorted, and a mode other than 0 to 3 leaves the order
        // unchanged.
        if ((this.items != null) && (!this.items.isEmpty())) {
            if (this.sortMode == 1) {
                // Collections.sort is stable, so entries that compare equal keep their earlier
                // order.
                Collections.sort(this.items, new CacheNameAscComparator(this));
            } else if (this.sortMode == 3) {
                Collections.sort(this.items, new CacheNameDescComparator(this));
            } else if (this.sortMode == 0) {
                Collections.sort(this.items, new SizeAscComparator(this));
            } else if (this.sortMode == 2) {
                Collections.sort(this.items, new SizeDescComparator(this));
            }
        }
        // The done event is sent whether or not any sort ran.
        notifyEvent(new SortDoneEvent());
        return super.doAction();
    }
}
