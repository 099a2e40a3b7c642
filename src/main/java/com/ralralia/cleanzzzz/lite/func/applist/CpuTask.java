/*
 * Tracks running processes for the CPU screen. Each process reported to onAppItem gets CPU, memory
 * and label requests and is stored in the registry map by package name. The visible process group
 * is filled only on the main thread, when the ProcessEvent posted by onAppItemState comes back to
 * this task. onItemCounted turns each finished scan stage into the next request, and onRefresh
 * handles the extras sort, check and empty. totalReleased is a running sum that reset clears.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.List;

/**
 * Keeps running processes in a single list group and sums the CPU usage added through
 * onAppItemChanged and updateSizes into totalReleased.
 */
public class CpuTask extends ModuleTask {

    /**
     * The only group in this task's queue, created by the constructor. Its children wrap AppItems,
     * and onEventMainThread keeps its size as the sum of their memory.
     */
    private ItemList processGroup;
    private long totalReleased = 0;

    public CpuTask(Context context) {
        super(context, "cpu");
        loadGroup();
    }

    private void applyLimit(int priority) {
        requestPriorSort(processGroup.getChildren(), priority);
    }

    private void loadGroup() {
        String title = context.getString(R.string.expandable_list_process);
        processGroup = queue.addNewItem(title, 0, 0);
    }

    /**
     * Returns null when the position is out of range or the wrapper is null. With three children,
     * positions 0 to 2 give items and 3 or -1 give null.
     */
    public AppItem getItemAt(int groupPos) {
        ItemWrapper item;
        if (groupPos < 0 || groupPos >= processGroup.getChildCount()) {
            return null;
        }
        item = processGroup.getChild(groupPos);
        if (item != null) {
            return (AppItem) item.getData();
        }
        return null;
    }

    public void reset() {
        totalReleased = 0;
        requestPkgProgress(0);
        requestPkgDetail();
    }

    @Override
    protected void onAppItem(AppItem item) {
        String key = item.getPackageName();
        // the cleaner's own process is never listed
        if (!key.equalsIgnoreCase("com.ralralia.cleanzzzz")) {
            // putItem sets only the map entry, so getItem finds the item but the registry list and
            // onItemChanged never see it.
            requestPkgCpu(key, item.getPid());
            requestPmemApp(item);
            requestPkgLabel(key);
            putItem(key, item.getListItem());
        }
    }

    @Override
    protected void addItem(String key, BaseItem item) {
        // Only AppItems reach the base registry; any other item is dropped and onItemChanged is
        // not called.
        if (item instanceof AppItem) {
            super.addItem(key, item);
        }
    }

    @Override
    public void onItemCounted(String key, Integer total) {
        // pscan asks for services, and pservice queues the none and check actions. sysmem and
        // sysmem2 both refresh memory, psort refreshes memory and sets progress to 100, and sort
        // requests an update. pmem and pkill request nothing.
        if (key.equalsIgnoreCase("pscan")) {
            requestService();
        } else if (key.equalsIgnoreCase("pservice")) {
            requestPkgAction("none");
            requestPkgAction("check");
        } else if (key.equalsIgnoreCase("sysmem")) {
            requestPkgRefresh("mem");
        } else if (key.equalsIgnoreCase("sysmem2")) {
            requestPkgRefresh("mem");
        } else if (key.equalsIgnoreCase("pmem")) {
        } else if (key.equalsIgnoreCase("psort")) {
            requestPkgRefresh("mem");
            requestPkgProgress(100);
        } else if (key.equalsIgnoreCase("pkill")) {
        } else if (key.equalsIgnoreCase("sort")) {
            requestPkgUpdate();
        }

    }

    public long getTotalReleased() {
        return totalReleased;
    }

    @Override
    protected void onAppItemChanged(AppItem item) {
        totalReleased += item.getCpuUsage();
    }

    @Override
    protected void onRefresh(String type) {
        // sort re-sorts the process group at priority 2, and check sets progress to 99. An empty
        // extra rebuilds the list from a full scan.
        if (type.equalsIgnoreCase("sort")) {
            applyLimit(2);
        } else if (type.equalsIgnoreCase("check")) {
            requestPkgProgress(99);
        } else if (TextUtils.isEmpty(type)) {
            processGroup.clearChildren();
            // the registry too, or a rescan would find every process known and list none
            clear();
            requestPkgUpdate();
            requestPkgScanAll();
        }
    }

    public int getCount() {
        return processGroup.getChildCount();
    }

    public void updateSizes(List<String> packageNames, List<Long> sizes) {
        // Both lists must be non-null and the same length; otherwise nothing changes, but sort is
        // still queued. Names are looked up as app: plus the name, and names not found are
        // skipped. For example, with names [a, b], sizes [5, 7] and only app:a held at usage 10, a
        // becomes 15 and totalReleased grows by 5.
        if (packageNames != null && sizes != null && packageNames.size() == sizes.size()) {
            for (int i = 0; i < packageNames.size(); ++i) {
                BaseItem item = getItem("app:" + packageNames.get(i));
                if (item != null) {
                    AppItem processItem = (AppItem) item;
                    processItem.setCpuUsage(processItem.getCpuUsage() + sizes.get(i));
                    totalReleased += sizes.get(i);
                }
            }
        }
        requestPkgAction("sort");
    }

    @Override
    protected void onAppItemLoaded(AppItem item) {
        // Unlike onAppItem, this requests no CPU or memory and does not filter out the cleaner's
        // own package.
        String key = item.getPackageName();
        requestPkgLabel(key);
        putItem(key, item.getListItem());
    }

    @Override
    protected void onAppItemState(AppItem item) {
        String key = item.getPackageName();
        // Action 1 makes onEventMainThread add the item. After stop(), postEvent drops the event.
        postEvent(new ProcessEvent(this, 1, item));
    }

    public void onEventMainThread(ProcessEvent ev) {
        if (isForeignEvent(ev)) {
            return;
        }
        AppItem item = ev.getItem();
        // Action 1 adds the item and its memory to the group. Any other action removes the child
        // by the item's key and subtracts its memory, so the group size stays right only if the
        // memory is unchanged between adding and removal.
        if (ev.getAction() == 1) {
            processGroup.addChild("", 0, item);
            processGroup.addSize(item.getMemory());
        } else {
            processGroup.removeChild(item.getKey());
            processGroup.subtractSize(item.getMemory());
        }
        if (listener != null) {
            listener.onMessage("std");
        }
    }

}
