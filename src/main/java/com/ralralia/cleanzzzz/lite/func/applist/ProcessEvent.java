/*
 * Carries one AppItem from CpuTask.onAppItemState to CpuTask.onEventMainThread over the event bus.
 * Action 1 adds the item to the process group and any other value removes it; taskObject holds the
 * posting task.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

public class ProcessEvent extends ActionEvent  {

    final CpuTask taskObject;
    private Integer action;
    private AppItem item;

    public ProcessEvent(CpuTask task, Integer action, AppItem item) {
        this.taskObject = task;
        this.action = action;
        this.item = item;
    }

    public Integer getAction() {
        return action;
    }

    public AppItem getItem() {
        return item;
    }

}
