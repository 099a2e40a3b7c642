package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

/**
 * Posted by AppListManager to add a package to, or remove it from, one of its lists. owner records
 * which manager posted it.
 */
public class AppListEvent extends ActionEvent {

    // 1 adds the package to the list, anything else removes it
    Integer action;
    // 1 user list, 2 sd card list, anything else system list
    Integer listType;
    private AppEntry pkg;
    final AppListManager owner;
    
    public AppListEvent(AppListManager owner, Integer action, Integer listType, AppEntry pkg) {
        super();
        this.owner = owner;
        this.action = action;
        this.listType = listType;
        this.pkg = pkg;
    }

    public AppEntry getPkg() {
        return pkg;
    }

}
