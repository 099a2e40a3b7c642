package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.ScanEvent;

import java.util.List;

/**
 * Emits one ScanEvent for the item: 1 when the list holds an equal string, 0 otherwise.
 */
public class ContainsCheckTask extends ActionTask{
    private String selectedItem;
    private List<String> selectedItems;

    public ContainsCheckTask(String param, List<String> list, String str) {
        super(param);
        selectedItem = str;
        selectedItems = list;
    }

    @Override
    protected Integer doAction() {
        if (selectedItems.contains(selectedItem)) {
            notifyEvent(new ScanEvent(selectedItem, 1));
        }else{
            notifyEvent(new ScanEvent(selectedItem, 0));
        }
        return super.doAction();
    }
}
