/*
 * Game-screen module with tag game and scheduler value 2. It relays scan results as refresh types
 * (backup to share, sysmem to mem, sysmem2 to mem2, sysdisk to disk) and then to the base handler.
 * Each detailed package gets a time-stamped memory update and a pkglable item. killAllType and
 * killAllTime keep the last values from onSizeUpdated.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

public class GameTask extends ModuleTask {

    private Integer killAllType;
    private long killAllTime;

    public GameTask(Context context) {
        super(context, "game", 2);
        killAllType = 0;
        killAllTime = 0;
    }

    public void refresh() {
        requestProcessKillForce(false);
    }

    @Override
    protected void onItemDetailed(int count, String packageName,
                                    String label, long size) {
        sendPkgMemUpdate(packageName, System.currentTimeMillis());
        addPkgItemWithTime("pkglable", label, size);
    }

    @Override
    protected void onSizeUpdated(Integer killedCount, long time) {
        killAllType = killedCount;
        killAllTime = time;
        requestPkgRefresh("killall");
    }

    @Override
    public void onItemCounted(String key, Integer total) {
        if (key.equalsIgnoreCase("backup")) {
            requestPkgRefresh("share");
        } else if (key.equalsIgnoreCase("sysmem")) {
            requestPkgRefresh("mem");
        } else if (key.equalsIgnoreCase("sysmem2")) {
            requestPkgRefresh("mem2");
        } else if (key.equalsIgnoreCase("sysdisk")) {
            requestPkgRefresh("disk");
        }
        super.onItemCounted(key, total);
    }

}
