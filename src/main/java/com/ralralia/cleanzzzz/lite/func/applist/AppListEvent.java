package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppInfo2;

/**
 * Posted by AppListManager to add a package to, or remove it from, one of its lists. owner records
 * which manager posted it.
 */
public class AppListEvent extends ActionEvent {

    // 1 adds the package to the list, anything else removes it
    Integer action;
    // 1 user list, 2 sd card list, anything else system list
    Integer listType;
    private AppInfo2 pkg;
    final AppListManager owner;
    
    public AppListEvent(AppListManager owner, Integer action, Integer listType, AppInfo2 pkg) {
        super();
        this.owner = owner;
        this.action = action;
        this.listType = listType;
        this.pkg = pkg;
    }

    public AppInfo2 getPkg() {
        return pkg;
    }

}
