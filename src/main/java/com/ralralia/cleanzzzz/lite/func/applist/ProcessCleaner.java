/*
 * Manages the running-process list of a memory cleaner. The constructor loads the whitelist and
 * lock list from preferences and registers processList in the queue. Scanned apps pass whitelist
 * and lock checks through the ModuleTask callbacks, and rows are added or removed only on the main
 * thread by ItemUpdateEvent, type 1 to add and -1 to remove. onItemCounted chains the scan stages:
 * processes, then services, then sorting. scanProcesses and killSingle sum the memory they ask to
 * kill into totalFreed, and onAppItemRemoved credits that memory to MemInfo. openAppDetails
 * records a pending package so that a later uninstall event can drop its row.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.event.AppRemovedEvent;
import com.ralralia.cleanzzzz.lite.func.event.LockEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.func.model.LockState;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class ProcessCleaner extends ModuleTask {

    /**
     * Rows shown to the user; its size tracks the summed memory of the listed items.
     */
    private ItemList processList;

    /**
     * Memory of the items in the latest kill request; scanProcesses, killSingle and resetFreed
     * reset it.
     */
    private long totalFreed;

    private MemInfo memInfo;

    /**
     * Package names from the "pwhite2" preference; addToWhitelist appends to it and saves it back.
     */
    private List<String> whiteList;

    /**
     * Package whose settings page was opened last; it stays set until a matching AppRemovedEvent
     * clears it.
     */
    private String pendingPackage;

    /**
     * Only getSelectedSize computes this value.
     */
    private long totalMemory = 0;

    /**
     * Package names from the "plock" preference; toggleLock edits it and saves it.
     */
    private List<String> lockList;

    public ProcessCleaner(Context context) {
        super(context, "process");
        loadLists();
    }

    private void loadLists() {

        this.whiteList = parseList("pwhite2");
        this.lockList = parseList("plock");
        String procLabel = context
                .getString(R.string.running_process);
        this.processList = queue.addNewItem(procLabel, 0, 0);
    }

    private void resumePending() {
        // Rescans the package opened in settings, so its row reflects any change made there.
        if (this.pendingPackage != null) {
            requestPkgScanTask(this.pendingPackage);
        }
    }

    private void killProcessesFrom(int index) {
        requestPriorSort(processList.getItems(), index);
    }

    public void resetFreed() {
        totalFreed = 0;
    }

    public AppItem getItemAt(int offset) {
        // Out-of-range offsets give null: with 4 rows, offsets 0 to 3 are valid and 4 returns
        // null.
        if ((offset >= 0) && (offset < processList.size())) {
            ItemWrapper w = processList.get(offset);
            if (w != null) {
                AppItem item = (AppItem) w.getItem();
                return item;
            }
        }
        return null;
    }

    public void cleanMemory() {
        // Resets progress, then requests details and system memory. The "sysmem" count that comes
        // back triggers a memory refresh.
        requestPkgProgress(0);
        requestPkgDetail();
        requestSysMem(true);
    }

    public void setMemInfo(MemInfo memInfo) {
        this.memInfo = memInfo;
    }

    @Override
    protected void onAppItem(AppItem item) {
        String pkg = item.getPackageName();
        // Packages for which the cache reports a recent clean at the current time skip the
        // whitelist check and go no further.
        boolean issystem = AppLabelCache.getInstance().isRecentlyCleaned(item.getPackageName(), System.currentTimeMillis());
        if (!issystem) {
            requestAppWhite(this.whiteList, pkg);
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#addItem(java.lang.String,
     *      com.ralralia.cleanzzzz.lite.func.model.BaseItem)
     */
    @Override
    protected void addItem(String itemId, BaseItem item) {
        // Non-AppItem items are dropped without notice.
        if (item instanceof AppItem) {
            super.addItem(itemId, item);
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onItemCounted(java.lang.String,
     *      java.lang.Integer)
     */
    @Override
    public void onItemCounted(String itemId, Integer count) {
        Log.e("tooken-af-" + itemId, String.valueOf(count));
        // Stage chain: "pscan" starts the service scan, and "pservice" requests the "none" and
        // "sort" actions. "psort" refreshes memory and ends progress at 100, and "pmem" and
        // unknown ids are ignored.
        if (itemId.equalsIgnoreCase("pscan")) {
            requestService();
        } else if (itemId.equalsIgnoreCase("pservice")) {
            requestPkgAction("none");
            requestPkgAction("sort");
        } else if (itemId.equalsIgnoreCase("sysmem")) {
            requestPkgRefresh("mem");
        } else if (itemId.equalsIgnoreCase("sysmem2")) {
            requestPkgRefresh("mem");
        } else if (itemId.equalsIgnoreCase("pmem")) {

        } else if (itemId.equalsIgnoreCase("psort")) {
            requestPkgRefresh("mem");
            requestPkgProgress(100);
        } else if (itemId.equalsIgnoreCase("pkill")) {
            // The "killed" refresh runs only when the last kill request covered some memory.
            if (totalFreed > 0) {
                requestPkgRefresh("killed");
            }
        } else if (itemId.equalsIgnoreCase("sort")) {
            requestPkgUpdate();
        }

    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onItemDetailed(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public void onItemDetailed(String taskId, String command, String params) {
        super.onItemDetailed(taskId, command, params);
        Log.e("tooken-ae-" + taskId, command + "----" + params);
    }

    /**
     * Sums the memory of the selected processes and updates the total memory of all of them.
     */
    public long getSelectedSize() {
        long reset = 0;
        // Every row is cast to AppItem. For example, a selected row of 100 and an unselected one
        // of 50 return 100 and leave totalMemory at 150.
        totalMemory = 0;
        for (int c = 0; c < processList.size(); c++) {
            AppItem item = (AppItem) processList.get(c).getItem();
            if (item.isSelected()) {
                reset += item.getMemory();
            }
            totalMemory += item.getMemory();
        }
        return reset;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onAppItemUpdated(com.ralralia.cleanzzzz.lite.func.model.AppItem)
     */
    @Override
    protected void onAppItemUpdated(AppItem item) {
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onRefresh(java.lang.String)
     */
    @Override
    protected void onRefresh(String itemId) {
        // "sort" starts processing from the first row; a null or empty id clears the list and
        // rescans everything; other ids are ignored.
        if ("sort".equalsIgnoreCase(itemId)) {
            killProcessesFrom(0);
        } else {
            if (TextUtils.isEmpty(itemId)) {
                processList.clear();
                requestPkgUpdate();
                requestPkgScanAll();
            }
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onAppItemChanged(com.ralralia.cleanzzzz.lite.func.model.AppItem)
     */
    @Override
    protected void onAppItemChanged(AppItem item) {
        if (item.isLocked()) {
        }
    }

    public void scanProcesses() {
        totalFreed = 0;
        List<BaseItem> lockItems = getActiveItems();
        List<AppItem> out = new ArrayList<AppItem>();
        // Collected from the end, so the kill list is in reverse order; two items of 30 and 20
        // give a totalFreed of 50.
        for (int c = lockItems.size() - 1; c >= 0; c--) {
            AppItem item = (AppItem) lockItems.get(c);
            out.add(item);
            totalFreed += item.getMemory();
        }
        requestPkgKill(out);
    }

    public int getProcessCount() {
        return processList.size();
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onAppItemRemoved(com.ralralia.cleanzzzz.lite.func.model.AppItem)
     */
    @Override
    protected void onAppItemRemoved(AppItem out) {
        // The MemInfo must be set through setMemInfo before any kill. Type -1 removes the item
        // from processList.
        sendPkgMemUpdate(out.getPackageName(), System.currentTimeMillis());
        out.getId();
        memInfo.addFreeMemory(out.getMemory());
        postEvent(new ItemUpdateEvent(this, Integer.valueOf(-1), out));
    }

    public MemInfo getMemInfo() {
        return memInfo;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onAppItemLoaded(com.ralralia.cleanzzzz.lite.func.model.AppItem)
     */
    @Override
    protected void onAppItemLoaded(AppItem out) {
        // Loaded items get the same recent-clean and whitelist check as in onAppItem.
        requestPkgUpdate();
        String pkg = out.getPackageName();
        boolean issystem = AppLabelCache.getInstance().isRecentlyCleaned(out.getPackageName(), System.currentTimeMillis());
        if (!issystem) {
            requestAppWhite(this.whiteList, pkg);
        }
    }

    public long getTotalFreed() {
        return totalFreed;
    }

    @Override
    protected void onAppItemState(AppItem item) {
        // Type 1 adds the item to processList; white items never are.
        if (item.getLockState() != LockState.WHITE) {
            postEvent(new ItemUpdateEvent(this, Integer.valueOf(1), item));
        }
    }

    public void reloadWhiteList() {
        // Rereads the whitelist from preferences and rechecks every known item against it, then
        // rescans the pending package.
        this.whiteList = parseList("pwhite2");
        List<BaseItem> list = getItems();
        for (int index = list.size() - 1; index >= 0; index--) {
            AppItem item = (AppItem) list.get(index);
            requestAppWhite(this.whiteList, item.getPackageName());
        }
        resumePending();
    }

    @Override
    protected void onAppItemLocked(AppItem item) {
        String pkg = item.getPackageName();
        String id = "app:" + pkg; //$NON-NLS-1$
        // Non-white items that are not yet locked get a memory request, a lock-list check and a
        // label request. A white item that is still listed is removed.
        if (item.getLockState() != LockState.WHITE) {
            if (!item.isLocked()) {
                requestPmemApp(item);
                requestAppLock(lockList, pkg);
                requestPkgLabel(pkg);
            }
        } else {
            ItemWrapper w = processList.find(id);
            if (w != null) {
                postEvent(new ItemUpdateEvent(this, Integer.valueOf(-1), item));
            }
        }

    }

    public void reloadProcesses() {
        requestPkgScanAll();
    }

    @Override
    protected void onAppItemCounted(AppItem item) {
        // LOCK rows are deselected and COMMON rows selected, while other non-white states keep
        // their selection; each case triggers a "lock" refresh.
        if (item.getLockState() != LockState.WHITE) {
            if (item.getLockState() == LockState.LOCK) {
                item.setSelected(false);
            } else if (item.getLockState() == LockState.COMMON) {
                item.setSelected(true);
            }
            requestPkgRefresh("lock");
        }
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public boolean toggleLock(AppItem item) {
        String pkg = item.getPackageName();
        // Returns the state before the toggle: true means the package was locked and is now
        // unlocked.
        boolean islock = lockList.contains(pkg);
        if (!islock) {// now lock
            lockList.add(pkg);
            // The whole list is saved, then a LockEvent is posted on the default EventBus, with 1
            // for lock and 0 for unlock.
            PrefsStore.saveJoinedList("plock", lockList);
            de.greenrobot.event.EventBus.getDefault().post(new LockEvent(pkg, 1));
        } else {// now unlock
            lockList.remove(pkg);
            PrefsStore.saveJoinedList("plock", lockList);
            de.greenrobot.event.EventBus.getDefault().post(new LockEvent(pkg, 0));
        }
        return islock;
    }

    public boolean killSingle(AppItem item) {
        // totalFreed becomes exactly this item's memory; the method returns true whatever happens
        // to the kill.
        totalFreed = 0;
        List<AppItem> out = new ArrayList<>(1);
        out.add(item);
        totalFreed += item.getMemory();
        requestPkgKill(out);
        return true;
    }

    public void toggleSelected(AppItem item) {
        item.setSelected(!item.isSelected());
        requestPkgUpdate();
    }

    public void openAppDetails(AppItem item) {
        try {
            Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", item.getPackageName(), null));
            context.startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded even when the settings page fails to open.
        this.pendingPackage = item.getPackageName();
    }

    public void addToWhitelist(AppItem item) {
        // No duplicate check: adding the same package twice stores it twice.
        this.whiteList.add(item.getPackageName());
        setListValue("pwhite2", this.whiteList);
        item.setSelected(false);
        // Deselected first, then removed from processList by the type -1 event.
        postEvent(new ItemUpdateEvent(this, Integer.valueOf(-1), item));
    }

    /**
     * onEventMainThread:(卸载或者安装后的通知). <br/>
     * 
     * @param event
     */
    public void onEventMainThread(AppRemovedEvent event) {
        // Only events for pendingPackage matter. An uninstall removes its item through
        // onAppItemRemoved, and any such event clears the pending package.
        if (this.pendingPackage != null
                && event.getPackageName().equalsIgnoreCase(this.pendingPackage)) {
            // A removal of the pending package drops its item from the module and from the list;
            // an install only clears the pending package.
            if (!event.isInstalled()) {// Not it installed
                AppItem item = (AppItem) getItem("app:" + this.pendingPackage);
                removeItem("app:" + this.pendingPackage, item);
                onAppItemRemoved(item);
            }
            this.pendingPackage = null;
        }
    }

    public void onEventMainThread(ItemUpdateEvent e2) {
        AppItem out = e2.getItem();
        // Type 1 adds the item and its memory to the list size, once, while the item is still
        // known (a recheck re-posts listed items); any other type removes it and subtracts the memory.
        if (e2.getType().intValue() == 1) {
            if (processList.find(out.getId()) == null && getItem(out.getId()) != null) {
                processList.add("", 0l, out);
                // The list size grows by the item's memory, for example by 40 for an item using
                // 40; the type -1 branch subtracts the same amount.
                processList.addSize(out.getMemory());
            }
        } else {
            processList.remove(out.getId());
            processList.subtractSize(out.getMemory());
        }
        if (listener != null) {
            // The listener, when set, is told "std" after every add or remove event so it can
            // redraw.
            listener.onMessage("std");
        }
    }
}
