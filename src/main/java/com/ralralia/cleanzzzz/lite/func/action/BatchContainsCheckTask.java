/*
 * Checks a batch of names against a selection list and reports each outcome through the ActionTask
 * event path, then returns whatever the base doAction returns.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.AppWhiteEvent;

import java.util.List;

/**
 * Emits one AppWhiteEvent per name in items, in list order: 1 when selectedItems contains it, 0
 * otherwise.
 */
public class BatchContainsCheckTask extends ActionTask {
    private List<String> items;
    private List<String> selectedItems;

    /**
     * The second argument becomes the selection and the third becomes the names to check, so
     * callers must pass them in that order.
     */
    public BatchContainsCheckTask(String param, List<String> list, List<String> str) {
        super(param);
        selectedItems = list;
        items = str;
    }

    @Override
    protected Integer doAction() {
        for (int i =0 ; i < items.size(); i++){
            String itemName = items.get(i);
            // contains compares with equals and scans the whole selection, so n names against m
            // selected cost n·m comparisons, and a name repeated in items is reported once per
            // repeat.
            if (selectedItems.contains(itemName)) {
                notifyEvent(new AppWhiteEvent(itemName, 1));
            }else{
                notifyEvent(new AppWhiteEvent(itemName, 0));
            }
        }

        return super.doAction();
    }
}
