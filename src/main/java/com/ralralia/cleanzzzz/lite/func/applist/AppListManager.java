/*
 * Sorts installed apps into user, system, sd card and permission lists for one screen, and drives
 * the scans, sorts, filters, uninstall and settings actions on them. Package info arrives through
 * the ModuleTask callbacks such as onAppInfo, which post AppListEvents.
 * onEventMainThread(AppListEvent) then adds or removes the entry in the chosen list, adjusts that
 * list's size and tells the listener. The screen reads through currentList: the list named by the
 * fragment tag, or, while a filter text is set, the filter list filled by a FilterResultEvent.
 * Partition sizes from MemEvents and the categories counted in onItemCounted chain the next
 * request, so a package scan leads to a sort and a sort to full progress.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.event.CacheClearedEvent;
import com.ralralia.cleanzzzz.lite.func.event.FilterResultEvent;
import com.ralralia.cleanzzzz.lite.func.event.MemEvent;
import com.ralralia.cleanzzzz.lite.func.event.PackageRemovedEvent;
import com.ralralia.cleanzzzz.lite.func.event.SortDoneEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * App List Manager
 */
public class AppListManager extends ModuleTask {

    /**
     * Base lists. User and system come from the inherited queue; the sd card and permission lists
     * are standalone ItemLists built in initLists.
     */
    private ItemList userList;
    private ItemList sysList;
    private ItemList sdList;
    private ItemList permList;
    private ItemList filterList;

    private HashMap<String, Long> sizeMap;
    /**
     * The list the screen reads from: the base list for listType, or filterList after a matching
     * filter result. It is null when the fragment tag names no known list, and then getCount,
     * getItemAt and getTotalCacheSize return 0 or null.
     */
    private ItemList currentList;
    /**
     * The last filter text. A FilterResultEvent is applied only when its filter equals this text,
     * case ignored.
     */
    private String filterText = "";

    private String listTag = "pkglist";

    /**
     * Sort kind, 1 by default, reloaded from preferences by loadSortKind.
     */
    private int sortKind = 1;

    /**
     * Running byte total. setPackages and computeTotalSize rebuild it, and resetCache sets it to
     * 0.
     */
    private long totalSize = 0;

    /**
     * Fragment tag. 'user', 'sys', 'sd' or 'per' picks a base list.
     */
    private String listType;

    /**
     * Partition and cache sizes, set from MemEvents and compared in onItemCounted when the
     * 'sysdisk' count arrives.
     */
    private long dataSize;
    private long extSize;
    private long sdSize;
    private long dataCacheSize;
    private long extCacheSize;
    private long sdCacheSize;

    private String currentPackage;

    public AppListManager(Context c, String fragTag) {
        // The task name and listTag both carry the fragment tag. initLists must run before
        // getListByType, because that method returns the list fields it fills.
        super(c, "pkglist" + fragTag);

        initLists();
        listTag = "pkglist" + fragTag;
        listType = fragTag;
        currentList = getListByType(fragTag);

        sizeMap = new HashMap<String, Long>();
    }

    // filter, user, system, sd card and permission lists
    private void initLists() {
        // The filter list is created by the queue under the name 'filter'. It starts empty and is
        // filled only by filter results.
        filterList = queue.createItem("filter");
        String s_user = context.getString(R.string.pkg_list_user);
        userList = queue.addNewItem(s_user, R.drawable.ic_lanuch, 0);

        String s_sys = context.getString(R.string.pkg_list_system);
        sysList = queue.addNewItem(s_sys, R.drawable.about, 0);

        String s_sdcard = context.getString(R.string.pkg_list_sdcard);
        sdList = new ItemList(s_sdcard, R.drawable.about, 0);

        String s_perm = context.getString(R.string.pkg_list_permission);
        permList = new ItemList(s_perm, R.drawable.about, 0);
    }

    public void selectAll(boolean flag) {

        setAllSelected(flag);

    }

    public void reload() {
        // Asks for a new package scan. When its 'pkgscan' count arrives, onItemCounted asks for
        // the sort.
        requestPkgScan(true);
    }

    public void sortBy(int kind) {
        // Does nothing while no list is shown.
        if (currentList != null) {
            requestAppListSort(currentList.getItems(), kind);
        }
    }

    public void addToCurrentList(AppEntry pkg) {
        if (currentList != null) {
            currentList.add(pkg);
        }
    }

    /**
     * Walks the current list with its length read once. Each selected package gets the system
     * uninstall dialog and is checked; it leaves the lists once it is no longer installed.
     */
    public void uninstallSelected() {
        for (int i = 0, length = getCount(); i < length; i++) {
            AppEntry pkg = getItemAt(i);
            if (pkg.isSelected()) {
                currentPackage = pkg.getPackageName();
                uninstallApp(pkg);
                requestPkgCheck(currentPackage);
            }
        }

        // One update request follows the whole loop.
        requestPkgUpdate();
    }

    public boolean hasSelected() {
        boolean flag = false;
        // Stops at the first selected entry; an empty list gives false.
        for (int i = 0, length = getCount(); i < length; i++) {
            AppEntry itemMem = getItemAt(i);
            if (itemMem.isSelected()) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Only the user list is walked, whatever list is shown. Each selected package gets a backup
     * request and an update request, and one more update follows the loop.
     */
    public void uninstallSelectedUser() {
        for (int i = 0; i < userList.size(); i++) {
            ItemWrapper wrapper = userList.get(i);
            AppEntry info = (AppEntry) wrapper.getItem();
            if (info.isSelected()) {
                currentPackage = info.getPackageName();
                requestBackup(info.getPackageName());
                requestPkgUpdate();
            }
        }

        requestPkgUpdate();
    }

    public int countSelected() {
        int result = 0;
        // Counts in the user list only, not in currentList.
        for (int i = 0; i < userList.size(); i++) {
            ItemWrapper wrapper = userList.get(i);
            AppEntry info = (AppEntry) wrapper.getItem();
            if (info.isSelected()) {
                result++;
            }
        }

        return result;
    }

    public void openSettingsForSd() {
        // Opens the app details screen once for each selected sd card entry.
        for (int i = 0; i < sdList.size(); i++) {
            ItemWrapper wrapper = sdList.get(i);
            AppEntry info = (AppEntry) wrapper.getItem();
            if (info.isSelected()) {
                currentPackage = info.getPackageName();

                openAppSettings(info);
                requestPkgUpdate();
            }
        }
    }

    public void loadSortKind() {
        // Falls back to sort kind 1 when nothing is stored.
        sortKind = PrefsStore.getSortInt("pkg_sortkind", 1);
        sortBy(sortKind);
    }

    public void removeSelectedSd() {
        // Walks the sd card list backwards and asks for package data for each selected entry.
        for (int i = sdList.size() - 1; i >= 0; i--) {
            ItemWrapper wrapper = sdList.get(i);
            AppEntry info = (AppEntry) wrapper.getItem();
            if (info.isSelected()) {
                requestPkgData(info.getPackageName());
            }
        }
    }

    public AppEntry getItemAt(int index) {
        // Returns null when no list is shown, when the index is outside 0..size-1 or when the slot
        // is empty. For example, index 5 on a 5-entry list gives null.
        if (currentList == null) {
            return null;
        }
        if (index < 0 || index >= currentList.size()) {
            return null;
        }
        ItemWrapper wrapper = currentList.get(index);
        if (wrapper == null) {
            return null;
        }
        return (AppEntry) wrapper.getItem();
    }

    @Override
    protected void onMemEvent(MemEvent event) {
        // Partition names match case-insensitively. Names other than sd, data and ext are ignored,
        // and the stored sizes stay as they were.
        String partitionName = event.getName();
        if (partitionName.equalsIgnoreCase("sd")) {
            sdSize = event.getSize();
            sdCacheSize = event.getCacheSize();
        } else if (partitionName.equalsIgnoreCase("data")) {
            dataSize = event.getSize();
            dataCacheSize = event.getCacheSize();
        } else if (partitionName.equalsIgnoreCase("ext")) {
            extSize = event.getSize();
            extCacheSize = event.getCacheSize();
        }
    }

    public void resetCache() {
        // Sets the total to 0 before asking for fresh cache figures.
        totalSize = 0;
        requestPkgCache(false);
    }

    @Override
    protected void onAppInfoLoaded(AppEntry pkg) {
        String key = "pkg:" + pkg.getPackageName();
        // Asks for the package's size, data and label before the base handling runs.
        requestAppSize(pkg.getPackageName());
        requestPkgData(pkg.getPackageName());
        requestPkgLabel(pkg.getPackageName());

        super.onAppInfoLoaded(pkg);
    }

    @Override
    protected void addItem(String category, BaseItem item) {
        // Items that are not AppEntry never reach the base store, so later getItem lookups here
        // can be cast to AppEntry.
        if (item instanceof AppEntry) {
            super.addItem(category, item);
        }
    }

    @Override
    public void onItemCounted(String categroy, Integer count) {
        // Each finished category chains the next request. Counted apps lead to an update, a scan
        // leads to a sort, and a finished sort leads to 100 percent progress.
        if (categroy.equalsIgnoreCase("apppkg")) {
            requestPkgUpdate();
        } else if (categroy.equalsIgnoreCase("sysdisk")) {
            // 10 * 1024 * 1024 is 10 MiB, or 10485760 bytes. Example: data cache 5 MiB against sd
            // cache 8 MiB, and data 100 MiB against sd 105 MiB, differ by 3 and 5 MiB, so 'none'
            // is requested. With data 100 MiB against sd 300 MiB and sd cache 0, the second branch
            // also gives 'none'. With sd cache 50 MiB instead, 'sd' is requested.
            if (Math.abs(dataCacheSize - sdCacheSize) < 10 * 1024 * 1024
                    && Math.abs(dataSize - sdSize) < 10 * 1024 * 1024) {
                requestPkgRefresh("none");
            } else if (sdCacheSize < 1) {
                requestPkgRefresh("none");
            } else {
                requestPkgRefresh("sd");
            }

        } else if (categroy.equalsIgnoreCase("pkgcache")) {
            requestPkgCache(false);
        } else if (categroy.equalsIgnoreCase("pkgscan")) {
            requestPkgAction("sort");
        } else if (categroy.equalsIgnoreCase("applistsort")) {
            requestPkgProgress(100);
        }
    }

    @Override
    public void onItemDetailed(String category, String packageName, String cacheSize) {
        // Same chaining as onItemCounted for the cache and sort categories. The package name and
        // cache size are not used.
        if (category.equalsIgnoreCase("pkgcache")) {
            requestPkgCache(false);
        } else if (category.equalsIgnoreCase("applistsort")) {
            requestPkgProgress(100);
        }
    }

    @Override
    protected void onFlag(String pkgString, boolean res) {
        // A known package that is no longer installed is removed first from the sd card list
        // (type 2) and then from the user list (type 1).
        final AppEntry pkg = (AppEntry) getItem("pkg:" + pkgString);
        if (pkg != null && !res) {
            postEvent(new AppListEvent(this, Integer.valueOf(0), Integer.valueOf(2), pkg));
            postEvent(new AppListEvent(this, Integer.valueOf(0), Integer.valueOf(1), pkg));
        }
    }

    @Override
    protected void onRefresh(String task) {
        // Only the 'sort' task reloads the sort kind; other tasks are ignored.
        if (task.equalsIgnoreCase("sort")) {
            loadSortKind();
        }
    }

    @Override
    protected void onSortDone() {
        requestPkgUpdate();
    }

    @Override
    protected void onAppInfoChanged(AppEntry item) {
        // Changed app info goes to the permission list, labelled with the package name and with
        // size 0.
        permList.add(item.getPackageName(), 0, item);
    }

    /**
     * Items and the list are rebuilt and totalSize summed under the lock. Sorting and notification
     * happen after it is released. An unknown listTag gives a null list.
     */
    public void setPackages(String listTag, List<AppEntry> pkgList) {
        ItemList list = getListByType(listTag);
        synchronized (lock) {
            clear();
            list.clear();
            totalSize = 0;
            // Each package is stored under its own key, and its size is added to totalSize. For
            // example, sizes 10 and 25 give 35.
            for (int i = 0; i < pkgList.size(); i++) {
                AppEntry pkg = pkgList.get(i);
                addItem(pkg.getKey(), pkg);
                totalSize += pkg.getSize();
                // Entries are appended with an empty label and size 0.
                list.add("", 0, pkg);
            }
        }

        // Reorders the rebuilt list by the stored sort kind, then asks for an update.
        loadSortKind();
        requestPkgUpdate();
    }

    public long computeTotalSize() {
        // Sums the base list for listType, not the filter list, and overwrites totalSize. For
        // example, entries of 4 and 6 bytes give 10.
        totalSize = 0;
        ItemList list = this.getListByType(listType);
        for (int i = 0; i < list.size(); i++) {
            AppEntry pg = (AppEntry) list.get(i).getItem();
            totalSize += pg.getSize();
        }
        return totalSize;
    }

    @Override
    protected void onAppInfoVersion(AppEntry pkg) {

        try {
            // If the lookup fails, the install location keeps its earlier value, and that earlier
            // value is the one cached.
            pkg.setInstallLocation(context.getPackageManager().getPackageInfo(pkg.getPackageName(), 0).installLocation);
        } catch (Exception e) {
        }
        AppLabelCache.getInstance().put(pkg.getPackageName(), pkg.getInstallLocation());

        // "auto" (0) and "preferExternal" (2) apps can move: they join the sd card list.
        if (pkg.getInstallLocation() == 0 || pkg.getInstallLocation() == 2) {
            postEvent(new AppListEvent(this, Integer.valueOf(1), Integer.valueOf(2), pkg));
        }
        requestPkgUpdate();
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    protected void onAppInfo(AppEntry pkg) {
        String key = "pkg:" + pkg.getPackageName();

        // A system app joins the system list only when its label is non-null and does not start
        // with 'com'. Every non-system app goes to the user list.
        if (pkg.isSystemApp()) {
            String s = pkg.getLabel();
            if (s != null && !s.startsWith("com")) {
                postEvent(new AppListEvent(this, Integer.valueOf(1), Integer.valueOf(0), pkg));
            }
        } else {
            postEvent(new AppListEvent(this, Integer.valueOf(1), Integer.valueOf(1), pkg));
        }

        super.onAppInfo(pkg);
        // Nothing posts the detail event, so the size and version requests start here.
        onAppInfoLoaded(pkg);
    }

    public int getCount() {
        if (currentList == null) {
            return 0;
        }

        return currentList.size();

    }

    @Override
    protected void onAppInfoUpdated(AppEntry pkg) {
        // Adds the package's size to every list that holds its key, so a package in two lists
        // counts in both.
        String pkgName = pkg.getKey();
        if (sdList.find(pkgName) != null) {
            sdList.addSize(pkg.getSize());
        }
        if (userList.find(pkgName) != null) {
            userList.addSize(pkg.getSize());
        }
        if (sysList.find(pkgName) != null) {
            sysList.addSize(pkg.getSize());
        }

    }

    public long getTotalCacheSize() {

        // Returns the size total of whatever list is shown, including the filter list.
        if (currentList == null) {
            return 0;
        }
        return currentList.getTotalSize();

    }

    public void toggleSelection(final AppEntry itemMem) {
        // A null entry is ignored.
        if (itemMem == null) {
            return;
        }

        itemMem.setSelected(!itemMem.isSelected());

        requestPkgUpdate();

    }

    /**
     * Copies the user and sd card items into a snapshot and checks each non-system package; those
     * no longer installed leave the lists. No uninstall dialog is opened.
     */
    public void uninstallAll() {
        // The check requests run over this snapshot, walked backwards. System apps are skipped,
        // and a sort is requested afterwards.
        final List<BaseItem> pkgList = new ArrayList<BaseItem>();

        for (int i = 0; i < userList.size(); i++) {
            pkgList.add(userList.get(i).getItem());
        }

        for (int i = 0; i < sdList.size(); i++) {
            pkgList.add(sdList.get(i).getItem());
        }

        for (int i = pkgList.size() - 1; i >= 0; i--) {
            BaseItem item = pkgList.get(i);
            AppEntry pkg = (AppEntry) item;
            if (!pkg.isSystemApp()) {
                requestPkgCheck(pkg.getPackageName());
            }
        }

        requestPkgAction("sort");
    }

    public void setAllSelected(boolean flag) {
        // Applies the flag to every entry in the shown list, then requests one update.
        for (int i = 0, length = getCount(); i < length; i++) {
            AppEntry itemMem = getItemAt(i);
            itemMem.setSelected(flag);
        }

        requestPkgUpdate();
    }

    public void uninstallApp(AppEntry pkg) {
        String pkgName = pkg.getPackageName();
        try {
            // Opens the system uninstall dialog for the package.
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:"
                    + pkgName));
            // The cast runs before startActivity, so a context that is not an Activity ends in the
            // catch and no dialog opens. Any failure is ignored.
            Activity ac = (Activity) context;
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    public void openAppSettings(AppEntry pkg) {
        try {
            // Opens the system app details page; failures are ignored.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", pkg.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception ex) {

        }

    }

    public boolean allSelected() {
        // An empty list counts as all selected.
        for (int i = 0, length = getCount(); i < length; i++) {
            AppEntry itemMem = getItemAt(i);
            if (!itemMem.isSelected()) {
                return false;
            }
        }

        return true;

    }

    public void uninstallSelectedNoToggle() {
        // Like uninstallSelected, but walks the user list and requests no update afterwards.
        for (int i = 0; i < userList.size(); i++) {
            ItemWrapper wrapper = userList.get(i);
            AppEntry info = (AppEntry) wrapper.getItem();
            if (info.isSelected()) {
                currentPackage = info.getPackageName();
                uninstallApp(info);
                requestPkgCheck(currentPackage);
            }
        }
    }

    public void openAppDetails(AppEntry pkg) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", pkg.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    public void clearPackage(AppEntry pkg) {
        // Only requests a backup of the package.
        requestBackup(pkg.getPackageName());
    }

    public void selectExclusive(AppEntry itemMem) {
        // Toggles this entry and clears every other one in the shown list, compared by identity,
        // so at most this entry stays selected.
        itemMem.setSelected(!itemMem.isSelected());
        for (int i = 0, len = getCount(); i < len; i++) {
            AppEntry item = getItemAt(i);

            if (itemMem == item) {
            } else {
                item.setSelected(false);
            }
        }

        requestPkgUpdate();
    }

    public void onEvent(CacheClearedEvent event) {
        final String packageName = event.getPackageName();
        // After a cache clear, the package size is asked for again.
        requestAppSize(packageName);
    }

    @Override
    public void onEvent(SortDoneEvent event) {
        requestPkgUpdate();
    }

    public void onEventMainThread(FilterResultEvent event) {
        // Results for an older filter text are dropped.
        if (filterText.equalsIgnoreCase(event.getFilter())) {
            filterList.clear();
            filterList.addAll(event.getItems());
            currentList = filterList;
            if (listener != null) {
                listener.onMessage(listType);
            }
        }
    }

    public void onEventMainThread(PackageRemovedEvent event) {
        // remove uninstalled list. for the partition control
        requestPkgCheck(event.getPackageName());
    }

    public void onEventMainThread(AppListEvent event) {
        // Events are handled only while started is false and the event is not foreign.
        if (started || isForeignEvent(event)) {
            return;
        }

        ItemList list = null;

        // This local listType hides the field and becomes the message sent to the listener:
        // 'user', 'sd', or 'sys' for any other type.
        String listType = "sys";
        if (event.listType.intValue() == 1) {
            list = userList;
            listType = "user";
        } else if (event.listType.intValue() == 2) {
            list = sdList;
            listType = "sd";
        } else {
            list = sysList;
        }

        AppEntry pkg = event.getPkg();

        // Action 1 adds the entry with its label and size and grows the list size. Any other
        // action removes it by key and shrinks the size by the same amount.
        if (event.action.intValue() == 1) {
            list.add(pkg.getLabel(), pkg.getSize(), pkg);
            list.addSize(pkg.getSize());
        } else {
            list.remove(pkg.getKey());
            list.subtractSize(pkg.getSize());
        }

        if (listType.equalsIgnoreCase("sd")) {
            AppEntry newPkg = (AppEntry) getItem(pkg.getKey());
        }

        if (listener != null) {
            listener.onMessage(listType);
        }
    }

    @Override
    protected void onPkgSelected(String pkgName) {

        // Unknown packages are ignored; known ones get a backup request.
        final String key = "pkg:" + pkgName;

        BaseItem item = getItem(key);
        if (item == null) {
            return;
        }
        requestBackup(pkgName);

    }

    public AppEntry findPackage(String pkg) {
        // Looks the package up by its 'pkg:' key and returns null when it is absent.
        final String key = "pkg:" + pkg;

        BaseItem baseItem = getItem(key);
        if (baseItem == null) {
            return null;
        }

        return (AppEntry) baseItem;

    }

    public ItemList getListByType(String type) {
        // Matches case-insensitively; any other type gives null.
        if (type.equalsIgnoreCase("user")) {
            return userList;
        } else if (type.equalsIgnoreCase("sys")) {
            return sysList;
        } else if (type.equalsIgnoreCase("sd")) {
            return sdList;
        } else if (type.equalsIgnoreCase("per")) {
            return permList;
        }
        return null;
    }

    public void setFilter(String text) {
        // A non-empty text equal to the current one, case ignored, does nothing. Empty or null
        // text always goes on to the reset.
        if (!TextUtils.isEmpty(text)) {
            if (filterText.equalsIgnoreCase(text)) {
                return;
            }
        }

        filterText = text == null ? "" : text;
        // Empty text shows the base list again right away. Otherwise the base list's items are
        // sent to be filtered, and the view switches when the matching result arrives.
        if (TextUtils.isEmpty(filterText)) {
            currentList = this.getListByType(listType);
            if (listener != null) {
                listener.onMessage(listType);
            }
        } else {
            requestFilter(filterText, getListByType(listType).getItems());
        }
    }

}
