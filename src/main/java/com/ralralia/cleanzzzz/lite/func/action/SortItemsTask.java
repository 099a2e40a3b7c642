/*
 * Sorts a caller-owned list of SoftCacheItem wrappers in place with TitleComparator, then sends a
 * SortDoneEvent.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.SortDoneEvent;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Collections;
import java.util.List;

public class SortItemsTask extends ActionTask {
    private List<ItemWrapper> items;
    private int sortMode;

    public SortItemsTask(String param, List<ItemWrapper> list, int mode) {
        super(param);
        this.items = list;
        this.sortMode = mode;
    }

    @Override
    public Integer doAction() {
        if ((this.items != null) && (!this.items.isEmpty())) {
            // The sort mode is not consulted here, so every call sorts the same way.
            Collections.sort(this.items, new TitleComparator(this));
        }
        // Listeners get the done event even when the list was null or empty.
        notifyEvent(new SortDoneEvent());
        return super.doAction();
    }
}
