/*
 * Base for the feature tasks. It stores the given tag in pkgName and gives each task its own
 * ItemQueue; the second constructor also passes a timer value to the superclass.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

public class ModuleTask extends ScanEventHandler {

    protected ItemQueue queue;

    public ModuleTask(Context context, String tag) {
        super(context);
        this.pkgName = tag;
        this.queue = new ItemQueue();
    }

    public ModuleTask(Context context, String tag, int timerValue) {
        super(context, timerValue);
        this.pkgName = tag;
        this.queue = new ItemQueue();
    }

    public ItemQueue getQueue() {
        return queue;
    }

}
