/*
 * Checks one string against a selection list and reports the outcome as an event before returning
 * the base doAction result.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.AppWhiteEvent;

import java.util.List;

/**
 * Emits one AppWhiteEvent for the item: 1 when the list holds an equal string, 0 otherwise.
 */
public class ContainsCheckTask extends ActionTask{
    private String selectedItem;
    private List<String> selectedItems;

    /**
     * The list argument is the selection and str is the single item to look up.
     */
    public ContainsCheckTask(String param, List<String> list, String str) {
        super(param);
        selectedItem = str;
        selectedItems = list;
    }

    @Override
    protected Integer doAction() {
        // contains uses equals, and a null item matches when the list holds a null entry.
        if (selectedItems.contains(selectedItem)) {
            notifyEvent(new AppWhiteEvent(selectedItem, 1));
        }else{
            notifyEvent(new AppWhiteEvent(selectedItem, 0));
        }
        return super.doAction();
    }
}
