package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

/**
 * Carries one process item and a type: 1 adds it to the process list, any other value removes it.
 */
public class ItemUpdateEvent extends ActionEvent {

    final ProcessCleaner owner;
    private Integer type;
    private AppItem item;

    public ItemUpdateEvent(ProcessCleaner owner, Integer type, AppItem item) {
        this.owner = owner;
        this.type = type;
        this.item = item;
    }

    public Integer getType() {
        return type;
    }

    public AppItem getItem() {
        return item;
    }

}
