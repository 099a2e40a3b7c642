package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;
import android.os.Environment;

import com.ralralia.cleanzzzz.lite.func.event.MemEvent;

/**
 * Total and free bytes of the data, sd and ext partitions, as StorageInfoAction reports them.
 * queryDiskInfo asks for them; a refresh of type "disk" tells that they are in.
 */
public class DiskInfoHelper extends ModuleTask {

    private long systemTotal;
    private long systemFree;
    private long sdTotal;
    private long sdFree;
    private long extTotal;
    private long extFree;

    public DiskInfoHelper(Context context) {
        super(context, "disk");
    }

    public void queryDiskInfo() {
        requestSysDisk();
    }

    @Override
    protected void onMemEvent(MemEvent ev) {
        String name = ev.getName();
        if (name.equalsIgnoreCase("data")) {
            systemTotal = ev.getTotal();
            systemFree = ev.getFree();
        } else if (name.equalsIgnoreCase("sd")) {
            sdTotal = ev.getTotal();
            sdFree = ev.getFree();
        } else if (name.equalsIgnoreCase("ext")) {
            extTotal = ev.getTotal();
            extFree = ev.getFree();
        }
    }

    @Override
    public void onItemCounted(String key, Integer total) {
        if (key.equalsIgnoreCase("sysdisk")) {
            requestPkgRefresh("disk");
        }
    }

    public long getSystemTotal() {
        return systemTotal;
    }

    public long getSystemFree() {
        return systemFree;
    }

    public long getSdTotal() {
        return sdTotal;
    }

    public long getSdFree() {
        return sdFree;
    }

    public long getExtTotal() {
        return extTotal;
    }

    public long getExtFree() {
        return extFree;
    }

    // the sd card is the data partition when both report about the same sizes
    public boolean isSdEmulated() {
        return Environment.isExternalStorageEmulated()
                && Math.abs(sdTotal - systemTotal) <= 30 * 1024 * 1024
                && Math.abs(sdFree - systemFree) <= 2 * 30 * 1024 * 1024;
    }
}
