/*
 * Runs the floating memory cleaner over one untitled group of processes. onRefresh reloads the
 * white and lock lists, empties the group and the registry, then requests system memory and a full
 * scan. Each process not cleaned a moment ago is added, and its label, white and lock state are
 * requested. When pscan ends, the memory of every listed item is requested. When pmem ends, either
 * every item is killed (after restart) or the list is sorted. Kill results remove items from the
 * group and add their memory to memoryStats.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;

import com.ralralia.cleanzzzz.desk.event.KillCompleteEvent;

import de.greenrobot.event.EventBus;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;

import java.util.ArrayList;
import java.util.List;

public class FloatTask extends ModuleTask {

    /**
     * Hold the estimate made by killAll until onSizeUpdated replaces them with the reported
     * counts.
     */
    private int killedCount;
    /**
     * Set only by restart and cleared by the pmem result it triggers, so one restart kills once.
     */
    private boolean fullScan;
    private long totalFreed;
    private List<String> whiteList;
    private List<String> lockList;
    private ItemList memoryGroup;
    /**
     * Replaced whole by onMemInfo, then raised by each freed size from onItemDetailed and
     * onAppItemRemoved.
     */
    private MemInfo memoryStats;

    public FloatTask(Context context) {
        super(context, "float");
        this.totalFreed = 0;
        this.killedCount = 0;
        this.fullScan = false;
        this.whiteList = new ArrayList<String>();
        this.lockList = new ArrayList<String>();
        this.memoryGroup = queue.addNewItem("", 0, 0);
        this.memoryStats = new MemInfo();
    }

    private void notifyProgress(int priority) {
        requestPriorSort(memoryGroup.getChildren(), priority);
    }

    public long getTotalFreed() {
        return totalFreed;
    }

    @Override
    protected void onItemDetailed(int count, String packageName,
                                    String label, long size) {
        // Only the freed size is used; the package and label are ignored here.
        memoryStats.addFreeMemory(size);
        requestPkgRefresh("mem");
    }

    @Override
    protected void onMemInfo(MemInfo memoryInfo) {
        this.memoryStats = memoryInfo;
        requestPkgRefresh("mem");
    }

    @Override
    protected void onAppItem(AppItem item) {
        // skip processes that were cleaned only a moment ago
        if (!AppLabelCache.getInstance().isRecentlyCleaned(item.getPackageName(),
                System.currentTimeMillis())) {
            memoryGroup.addChild("", item.getMemory(), item);
            requestPkgUpdate();
            // Blocks the delivering thread for 30 ms per listed process, so a scan of 50 processes
            // adds about 1.5 s. An interrupt only ends the pause early.
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            requestPkgLabel(item.getPackageName());
            requestAppWhite(whiteList, item.getPackageName());
            requestAppLock(lockList, item.getPackageName());
        }
    }


    @Override
    protected void onSizeUpdated(Integer killedCount, long totalFreed) {
        this.killedCount = killedCount.intValue();
        this.totalFreed = totalFreed;
        requestPkgRefresh("killed");
        EventBus.getDefault().post(new KillCompleteEvent());
    }

    @Override
    public void onItemCounted(String key, Integer total) {
        if (key.equalsIgnoreCase("pscan")) {
            AppItem item;
            ArrayList<AppItem> items = new ArrayList<AppItem>();
            // The casts assume every child holds an AppItem, which holds true because onAppItem
            // adds only AppItems.
            for (int i = 0; i < memoryGroup.getChildCount(); ++i) {
                item = (AppItem) memoryGroup.getChild(i).getData();
                items.add(item);
            }
            requestPmemList(items);
        } else if (key.equalsIgnoreCase("pmem")) {
            requestPkgProgress(100);
            if (fullScan) {
                fullScan = false;
                killAll();
            } else {
                notifyProgress(0);
            }
        } else if (key.equalsIgnoreCase("psort")) {
            requestPkgUpdate();
        } else if (key.equalsIgnoreCase("pkill")) {
            requestPkgRefresh("killed");
            EventBus.getDefault().post(new KillCompleteEvent());
        }
        super.onItemCounted(key, total);
    }

    @Override
    public void onItemDetailed(String type, String title, String detail) {
        if (type.equalsIgnoreCase("pkill")) {
            requestPkgRefresh("killed");
            EventBus.getDefault().post(new KillCompleteEvent());
        }
    }

    public int getCount() {
        return memoryGroup.getChildCount();
    }

    @Override
    public void onRefresh(String type) {
        // The type argument is ignored, so every extra triggers the same full reload.
        whiteList = parseList("pwhite2");
        lockList = parseList("plock");
        memoryGroup.clearChildren();
        clear();
        requestSysMem(true);
        requestPkgScanAll();
    }

    @Override
    protected void onCountUpdated(String packageName, int resultCode) {
        if (resultCode == 1) {
            memoryGroup.removeChild("app:" + packageName);
        }
        requestPkgUpdate();
    }

    /**
     * Walks from the last child to the first, so the kill list is in reverse group order. For
     * items of 10, 20 and 30 MB, killedCount becomes 3 and totalFreed 60 MB. Children are not
     * removed here; they leave as kill results arrive.
     */
    public void killAll() {
        totalFreed = 0;
        killedCount = memoryGroup.getChildCount();
        List<AppItem> items = new ArrayList<AppItem>();
        for (int i = memoryGroup.getChildCount() - 1; i >= 0; --i) {
            AppItem item = (AppItem) memoryGroup.getChild(i).getData();
            items.add(item);
            totalFreed += item.getMemory();
        }
        requestPkgKill(items);
    }

    @Override
    protected void onCountAdded(String packageName, int resultCode) {
        if (resultCode == 1) {
            memoryGroup.removeChild("app:" + packageName);
        }
        requestPkgUpdate();
    }

    public int getKilledCount() {
        return killedCount;
    }

    @Override
    protected void onAppItemRemoved(AppItem item) {
        // A null item is ignored. The item is removed by getKey, while onCountUpdated and
        // onCountAdded remove app: plus the package name.
        if (item != null) {
            String key = item.getKey();
            memoryStats.addFreeMemory(item.getMemory());
            requestPkgRefresh("mem");
            sendPkgMemUpdate(item.getPackageName(), System.currentTimeMillis());
            memoryGroup.removeChild(key);
            requestPkgUpdate();
        }
    }

    public MemInfo getMemoryStats() {
        return memoryStats;
    }

    public void restart() {
        totalFreed = 0;
        killedCount = 0;
        // The pmem result of this scan kills all items and clears fullScan.
        fullScan = true;
        // Calls onRefresh directly rather than waiting for a ConfigEvent.
        onRefresh("");
    }

    @Override
    protected void onAppItemState(AppItem item) {
        requestPkgUpdate();
    }

    public void startTask() {
        requestSysMem2(true);
    }

    public void stopTask() {
        // Does not call stop(), so the module keeps listening for events.
        requestProcessKill(true);
    }
}
