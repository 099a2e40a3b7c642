/*
 * Model behind the guide screen, with tag guide and scheduler value 2. It stores partition sizes
 * from MemEvents, memory stats from ReportEvents and the last kill-all type and time.
 * onItemCounted relays scan results as refresh types: backup to share, sysmem to mem, sysmem2 to
 * mem2, sysdisk to disk and perdisk to perdisk. It also runs first-start device setup and the
 * new-version check.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.DesktopHelper;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.lite.func.action.InitDeviceAction;
import com.ralralia.cleanzzzz.lite.func.action.RefreshStateAction;
import com.ralralia.cleanzzzz.lite.func.event.CheckUpdateEvent;
import com.ralralia.cleanzzzz.lite.func.event.MemEvent;
import com.ralralia.cleanzzzz.lite.func.event.ReportEvent;
import com.ralralia.cleanzzzz.statistics.ToolApp;

public class GuideTask extends ModuleTask {

    private Integer killAllType;
    private long killAllTime;
    private long dataTotal;
    private long dataFree;
    private long sdTotal;
    private long sdFree;
    private long extTotal;
    private long extFree;
    /**
     * Null until the first ReportEvent arrives, since only onEvent(ReportEvent) assigns it.
     */
    private MemInfo memoryStats;

    public GuideTask(Context context) {
        super(context, "guide", 2);
        killAllType = 0;
        killAllTime = 0;
    }

    public void showGuide() {
        requestSysMem2(true);
    }

    public long getDataTotal() {
        return dataTotal;
    }

    public long getDataFree() {
        return dataFree;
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

    /**
     * The sysmem and perdisk results come back through onItemCounted as the refresh types mem and
     * perdisk.
     */
    public void refreshMemoryAndDisk() {
        requestSysMem(true);
        requestPerDisk();
    }

    @Override
    protected void onItemDetailed(int count, String packageName,
                                    String label, long size) {
        // Records the package's memory update time, adds the freed size to memoryStats and adds a
        // pkglable item.
        sendPkgMemUpdate(packageName, System.currentTimeMillis());
        memoryStats.addFreeMemory(size);
        addPkgItemWithTime("pkglable", label, size);
    }

    @Override
    protected void onMemEvent(MemEvent ev) {
        String type = ev.getType();
        // Types are matched ignoring case; types other than sd, data and ext are ignored.
        // MainActivity reads getXxxFree as a partition's size and getXxxTotal as its free bytes.
        if (type.equalsIgnoreCase("sd")) {
            sdTotal = ev.getFree();
            sdFree = ev.getTotal();
        } else if (type.equalsIgnoreCase("data")) {
            dataTotal = ev.getFree();
            dataFree = ev.getTotal();
        } else if (type.equalsIgnoreCase("ext")) {
            extTotal = ev.getFree();
            extFree = ev.getTotal();
        }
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
        } else if (key.equalsIgnoreCase("perdisk")) {
            requestPkgRefresh("perdisk");
        }
        super.onItemCounted(key, total);
    }

    /**
     * InitDeviceAction is submitted on every call. RefreshStateAction is submitted while the
     * whiteInit preference is 0, and this method does not change that preference. The shortcut is
     * created once, because shortInit is set to 1 right after. ToolApp.startup runs every time.
     */
    public void setupDevice() {
        InitDeviceAction initTask = new InitDeviceAction("initdevice");
        scheduler.submit(initTask);
        if (PrefsStore.getWhiteInit() == 0) {
            RefreshStateAction refreshState = new RefreshStateAction("whiteinit");
            scheduler.submit(refreshState);
        }
        int desktop = PrefsStore.getShortInit();
        Log.i("tttttttttttttttttttt", "cnt:" + desktop);
        if (desktop == 0) {
            DesktopHelper.createDesktopShortcut(context);
            PrefsStore.setShortInit(1);
        }
        ToolApp.startup(5);
    }

    /**
     * The sysdisk result comes back as the refresh type disk.
     */
    public void reloadData() {
        requestSysDisk();
    }

    // emulated storage: sd card and data partition report nearly the same sizes
    public boolean isStorageEmulated() {
        // The SDK check short-circuits before Environment.isExternalStorageEmulated, which exists
        // from API 11. The limits are 31,457,280 bytes for totals and 62,914,560 for free space,
        // so totals 40 MiB apart give false.
        if (Build.VERSION.SDK_INT >= 11 && Environment.isExternalStorageEmulated()
                && Math.abs(sdTotal - dataTotal) <= 30 * 1024 * 1024
                && Math.abs(sdFree - dataFree) <= 2 * 30 * 1024 * 1024) {
            return true;
        }
        return false;
    }

    public boolean hasNewVersion() {
        String webVersion = PrefsStore.getWebVersion();
        String current = AppVersion.getVersionName();
        // A null or empty web version counts as no update. Any other difference, ignoring case,
        // counts as new, so web 1.2 against current 1.3 also returns true. Each call also posts
        // the matching refresh.
        if (!TextUtils.isEmpty(webVersion)
                && !webVersion.equalsIgnoreCase(current)) {
            requestPkgRefresh("hasnewver");
            return true;
        } else {
            requestPkgRefresh("hasnonever");
            return false;
        }
    }

    public MemInfo getMemoryStats() {
        return this.memoryStats;
    }

    public void startGuide() {
        requestProcessKill(true);
    }

    public Integer getKillAllType() {
        return killAllType;
    }

    public long getKillAllTime() {
        return killAllTime;
    }

    @Override
    public void onEvent(ReportEvent ev) {
        memoryStats = ev.getResult();
    }

    public void onEvent(CheckUpdateEvent ev) {
        hasNewVersion();
    }

}
