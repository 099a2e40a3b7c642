/*
 * Sorts scan results into seven item groups held in the inherited queue (app entries, package
 * caches, app caches, APK files, leftover folders, empty folders and big files) and cleans
 * whatever is selected in them. Scan callbacks decide each item's selection from its warning text,
 * its install state and the saved whitelist. They then post CleanEntry events with action 1 (add)
 * or -1 (remove), which onEventMainThread(CleanEntry) applies to the group's children and size.
 * onItemCounted chains the scan stages by name and sets diskScanned and allScanned, and the
 * "checkfinish" branch of onRefresh goes ahead only once both are set. performClean turns the
 * selected items into path and key lists for batch cleaning, and resetAll clears the flags, sizes
 * and groups before a new run.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.cache.ScanManager;

import com.ralralia.cleanzzzz.lite.func.event.AppRemovedEvent;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;
import com.ralralia.cleanzzzz.lite.func.model.LockState;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.BigFileItem;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.DirItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemType;
import com.ralralia.cleanzzzz.lite.func.model.PackageItem;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem;
import com.ralralia.cleanzzzz.lite.func.model.SpecCacheItem;
import com.ralralia.cleanzzzz.model.StageEvent;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

public class ResFileManager extends BaseCleanManager {
    /**
     * Package whose settings page openAppSettings opened; retryPending rescans it, and the
     * AppRemovedEvent handler clears it once an event for that package arrives.
     */
    private String pendingPackage;
    private ItemList pkgGroup;
    private ItemList cacheGroup;
    private ItemList bigFileGroup;
    private ItemList leftDirGroup;
    private ItemList emptyDirGroup;
    private ItemList apkGroup;
    private ItemList whiteGroup;
    /**
     * Sum of every group's full size, not only the selected part; recomputed by
     * computeSelectedSize and zeroed by resetAll.
     */
    private long totalSize = 0;
    /**
     * Saved "type:path" keys of items the user deselected, stored under "reswhite"; pkgWhiteList
     * and lockList are stored under "pwhite2" and "plock".
     */
    private List<String> whiteList;
    private List<String> pkgWhiteList;
    private List<String> lockList;
    /**
     * Set by the resemptysd or resemptyext stage; allScanned is set by resadv or resfileall.
     * "checkfinish" needs both.
     */
    private boolean diskScanned;
    private boolean allScanned;
    private boolean ready;
    /**
     * Running cache total of the packages currently in pkgGroup, kept by onPkgItemChanged and
     * added to selectedSize by performClean when the package group is checked.
     */
    private long pendingBytes = 0;
    /**
     * Bytes counted by the last performClean: pendingBytes, if the package group was checked, plus
     * every selected item's size.
     */
    private long selectedSize = 0;
    /**
     * Set by stopScanning; while true, any counted stage ends the scan at once.
     */
    private boolean quickClean = false;
    private PackageItem testItem = null;

    public ResFileManager(Context context) {
        super(context, "resfile");
        // Groups must exist before any scan callback runs, because every callback posts into one
        // of these fields.
        initGroups();
    }

    private void initGroups() {
        // The lists are loaded before the groups are built so that isWhitelisted and the app
        // requests can use them from the first callback on.
        whiteList = parseList("reswhite");
        pkgWhiteList = parseList("pwhite2");
        lockList = parseList("plock");
        String s = context.getString(R.string.res_group_running);
        whiteGroup = queue.addNewItem(s, 0, 0);
        s = context.getString(R.string.res_group_pkg);
        pkgGroup = queue.addNewItem(s, 0, 0);
        // Groups are created in queue order: white, package, cache, apk, leftover dir, empty dir,
        // big file. getGroupAt and updateGroup look groups up by this index.
        pkgGroup.setCheckState(1);
        s = context.getString(R.string.res_group_cache);
        cacheGroup = queue.addNewItem(s, 0, 0);
        s = context.getString(R.string.res_group_apk);
        apkGroup = queue.addNewItem(s, 0, 0);
        s = context.getString(R.string.res_group_leftdir);
        leftDirGroup = queue.addNewItem(s, 0, 0);
        s = context.getString(R.string.res_group_emptydir);
        emptyDirGroup = queue.addNewItem(s, 0, 0);
        s = context.getString(R.string.res_group_bigfile);
        bigFileGroup = queue.addNewItem(s, 0, 0);
    }

    @Override
    protected void onRefresh(String stage) {
        // An empty stage starts a full run: the package scan, the resource cache chain (continued
        // in onItemCounted) and the empty-folder walk of the sdcard path.
        if (TextUtils.isEmpty(stage)) {
            requestPkgScanAll();
            requestResCache();
            requestRescanPath("resemptysd", PathUtil.getSdcardPath());
        } else if (stage.equalsIgnoreCase("testadd")) {
            postTestEvent(true);
        } else if (stage.equalsIgnoreCase("testdel")) {
        } else if (stage.equalsIgnoreCase("sysfinish")) {
            // Each "*finish" stage only forwards its own name to requestPkgRefresh.
            requestPkgRefresh(stage);
        } else if (stage.equalsIgnoreCase("appfinish")) {
            requestPkgRefresh(stage);
        } else if (stage.equalsIgnoreCase("softfinish")) {
            requestPkgRefresh(stage);
        } else if (stage.equalsIgnoreCase("advfinish")) {
            requestPkgRefresh(stage);
        } else if (stage.equalsIgnoreCase("leftfinish")) {
            requestPkgRefresh(stage);
        } else if (stage.equalsIgnoreCase("diskfinish")) {
            requestPkgRefresh(stage);
        } else if (stage.equalsIgnoreCase("checkfinish")) {
            // finish only after both the disk scan and the file scan are done
            if (!diskScanned || !allScanned) {
                return;
            }
            // With quickClean, or when getTimerValue() is below 2 (for example 1), the run ends
            // here: progress is set to 100, the placeholder is removed and the groups are sorted.
            // Otherwise "checkfinish" is handed on to requestPkgAction.
            if (quickClean) {
                requestPkgProgress(100);
                postTestEvent(false);
                updateAllGroups();
            } else {
                if (getTimerValue() < 2) {
                    requestPkgProgress(100);
                    postTestEvent(false);
                    updateAllGroups();
                    return;
                }
                requestPkgAction("checkfinish");
            }
        }
    }

    /**
     * Does nothing when no settings page was opened through openAppSettings.
     */
    private void retryPending() {
        if (pendingPackage != null) {
            requestPkgScanTask(pendingPackage);
        }
    }

    @Override
    protected void onStage(StageEvent event) {
        requestCheckSpec(event);
    }

    private void updateAllGroups() {
        // whiteGroup is sorted with 0 and the cache group and list groups with 1; leftDirGroup is
        // not sorted here.
        requestPriorSort(whiteGroup.getChildren(), 0);
        requestResCacheSort(cacheGroup.getChildren(), 1);
        requestResListSort(pkgGroup.getChildren(), 1);
        requestResListSort(apkGroup.getChildren(), 1);
        requestResListSort(bigFileGroup.getChildren(), 1);
        requestResListSort(emptyDirGroup.getChildren(), 1);
    }

    // adds or removes a placeholder entry in the package group
    private void postTestEvent(boolean add) {
        // The placeholder is built lazily with zero sizes and the key "test". An add posts it to
        // pkgGroup, and a removal posts -1 and drops the reference, so the next add builds a new
        // one.
        if (testItem == null) {
            testItem = new PackageItem();
            testItem.setTitle("test");
            testItem.setPackageName("test");
            testItem.setCodeSize(0L);
            testItem.setDataSize(0L);
            testItem.setKey("test");
        }
        if (add) {
            CleanEntry v = new CleanEntry(this, Integer.valueOf(1), "", testItem, pkgGroup);
            postEvent(v);
        } else {
            CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", testItem, pkgGroup);
            postEvent(v);
            testItem = null;
        }
    }

    @Override
    protected void onPkgItem(PackageItem it) {
        requestPkgSize(it.getPackageName());
    }

    @Override
    protected void onBigFile(BigFileItem it) {
        // The icon key is the "res:" prefix plus the drawable resource id; onDirItemChanged and
        // onDirItemUpdated use the folder drawable the same way.
        String key = "res:" + String.valueOf(R.drawable.bigfiles);
        // The size is refreshed before posting, because the event handler adds item.getSize() to
        // the group total.
        it.updateSize();
        if (isWhitelisted(it)) {
            it.setSelected(false);
        }
        CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, it, bigFileGroup);
        postEvent(v);
    }

    @Override
    protected void onApkFile(ApkFileItem it) {
        // Example: version name "2.1" and an empty installed version leaves the APK unselected.
        // Any other combination selects it, unless its "type:path" key is whitelisted.
        String path = it.getInstalledVersion();
        String label = it.getVersionName();
        String key = "apk:" + it.getPath();
        if (!TextUtils.isEmpty(label) && TextUtils.isEmpty(path)) {
            it.setSelected(false);
        } else {
            it.setSelected(true);
            if (isWhitelisted(it)) {
                it.setSelected(false);
            }
        }
        CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, it, apkGroup);
        postEvent(v);
    }

    @Override
    protected void onSoftCache(SoftCacheItem it) {
        String dname = it.getWarning();
        // A cache that comes with a warning starts unselected.
        if (dname != null && dname.length() > 0) {
            it.setSelected(false);
        } else {
            it.setSelected(true);
        }
        it.setPackageSize(lookupPkgSize(it.getPackageName()));
        String gname = it.getPackageName();
        String key = "pkg:" + gname;

        if (isWhitelisted(it)) {
            it.setSelected(false);
        }
        CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, it, cacheGroup);
        postEvent(v);
        // Runs the size check right after posting: a positive size is added to cacheGroup only if
        // the key is already a child, and a zero or negative size posts a removal.
        onSoftCacheChanged(it);
    }

    @Override
    protected void onDirItemChanged(DirItem it) {
        String key = "res:" + String.valueOf(R.drawable.folder);
        if (isWhitelisted(it)) {
            it.setSelected(false);
        }
        CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, it, leftDirGroup);
        postEvent(v);
        // onDirItemAdded removes the item from both folder groups when its size is -1; otherwise
        // it adds the size to whichever group holds it.
        onDirItemAdded(it);
    }

    @Override
    protected void onDirItem(DirItem it) {
        onDirItemChanged(it);
    }

    @Override
    public void onItemFound(String key) {
        super.onItemFound(key);
    }

    @Override
    protected void onAppItem(AppItem qua) {
        String pkg = qua.getPackageName();
        // Apps cleaned recently, by AppLabelCache's judgement at the current time, skip the
        // whitelist request.
        boolean fresh = AppLabelCache.getInstance().isRecentlyCleaned(qua.getPackageName(), System.currentTimeMillis());
        if (!fresh) {
            requestAppWhite(pkgWhiteList, pkg);
        }
    }

    @Override
    protected void onAppItemLocked(AppItem app) {
        String pkg = app.getPackageName();
        String key = "app:" + pkg;
        // Apps not on the white list and not protected go through the memory, lock and label
        // requests. White-listed apps are removed from whiteGroup when a child under the "app:"
        // key exists.
        if (app.getListType() != LockState.WHITE) {
            if (!app.isProtected()) {
                requestPmemApp(app);
                requestAppLock(lockList, pkg);
                requestPkgLabel(pkg);
            }
        } else if (whiteGroup.findChild(key) != null) {
            String key2 = "pkg:" + app.getPackageName();
            CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), key2, app, whiteGroup);
            postEvent(v);
        }
    }

    @Override
    protected void onAppItemState(AppItem app) {
        // Every app whose list type is not WHITE is posted into whiteGroup under a "pkg:" key.
        if (app.getListType() != LockState.WHITE) {
            String key = "pkg:" + app.getPackageName();
            CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, app, whiteGroup);
            postEvent(v);
        }
    }

    @Override
    protected void onCacheItem(CacheItem item) {
        // Removes the item from the first group holding its key; the break keeps a removal from
        // being posted for more than one group.
        for (int i = 0; i < queue.getCount(); i++) {
            ItemList group = queue.getItemAt(i);
            if (group.findChild(item.getKey()) != null) {
                CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", item, group);
                postEvent(v);
                break;
            }
        }
    }

    @Override
    protected void addItem(String key, BaseItem item) {
        // only clean items are passed on
        if (item instanceof CacheItem) {
            super.addItem(key, item);
        }
    }

    @Override
    public void onItemCounted(String stage, Integer count) {
        // In quick mode any counted stage marks both scans done and requests "checkfinish"
        // directly, skipping the stage chain below.
        if (quickClean == true) {
            allScanned = true;
            diskScanned = true;
            requestPkgAction("none");
            requestPkgAction("checkfinish");
            return;
        }
        // The resource stages run in a chain: rescache requests resleft, resleft requests ressoft,
        // ressoft requests resadv, and resadv sets allScanned.
        if (stage.equalsIgnoreCase("pscan")) {
            requestPkgAction("appfinish");
        } else if (stage.equalsIgnoreCase("rescache")) {
            requestPkgAction("sysfinish");
            requestResLeft();
        } else if (stage.equalsIgnoreCase("ressoft")) {
            requestPkgAction("softfinish");
            requestResAdv();
        } else if (stage.equalsIgnoreCase("resspec")) {
            requestResAdv();
        } else if (stage.equalsIgnoreCase("resadv")) {
            allScanned = true;
            requestPkgAction("none");
            requestPkgAction("advfinish");
            requestPkgAction("checkfinish");
        } else if (stage.equalsIgnoreCase("resleft")) {
            requestPkgAction("leftfinish");
            requestResSoft();
        } else if (stage.equalsIgnoreCase("resfileall")) {
            allScanned = true;
            requestPkgAction("none");
            requestPkgAction("checkfinish");
        } else if (stage.equalsIgnoreCase("resemptysd")) {
            // When the external path is the same as the sdcard path, the disk scan ends here.
            // Otherwise a second walk runs under stage "resemptyext", and that stage sets
            // diskScanned instead.
            String base = PathUtil.getSdcardPath();
            String dname = PathUtil.getExtPath();
            boolean finish = PathUtil.isSamePath(base, dname);
            if (!finish) {
                // scan the external storage as well
                requestRescanPath("resemptyext", dname);
                return;
            }
            diskScanned = true;
            requestPkgAction("none");
            requestPkgAction("checkfinish");
            requestPkgAction("diskfinish");
        } else if (stage.equalsIgnoreCase("resemptyext")) {
            diskScanned = true;
            requestPkgAction("none");
            requestPkgAction("checkfinish");
            requestPkgAction("diskfinish");
        } else if (stage.equalsIgnoreCase("cleanbatch")) {
            // A finished batch clean is reported onward as the "finished" refresh.
            requestPkgRefresh("finished");
        }
    }

    @Override
    public void onItemDetailed(String stage, String one, String two) {
        // A detailed report counts as a count of one for the same stage, so it follows the same
        // chain.
        onItemCounted(stage, Integer.valueOf(1));
    }

    /**
     * Returns the bytes of the selected children and sets each group's size to all of its
     * children's bytes. Example: a group with a selected 100-byte child and an unselected 50-byte
     * child gets size 150, adds 100 to the result and 150 to totalSize.
     */
    public long computeSelectedSize() {
        long total = 0;
        totalSize = 0;
        for (int i = 0; i < queue.getItems().size(); i++) {
            ItemList group = queue.getItemAt(i);
            long gsize = 0;
            for (int j = 0; j < group.getChildCount(); j++) {
                // Every child is cast to CacheItem. onItemFound passes on only CacheItem results,
                // which keeps this cast valid.
                CacheItem item = (CacheItem) group.getChild(j).getItem();
                if (item.isSelected()) {
                    total += item.getSize();
                }
                gsize += item.getSize();
            }
            group.setSize(gsize);
            totalSize += gsize;
        }
        return total;
    }

    /**
     * Resets selectedSize first, so repeated calls do not accumulate. The package group's bytes
     * and requestCleanSys are included only when that group's check state is 1.
     */
    public void performClean() {
        selectedSize = 0;
        if (pkgGroup.getCheckState() == 1) {
            selectedSize += pendingBytes;
            requestCleanSys();
        }
        List<String> targets = new ArrayList<String>();
        List<String> rels = new ArrayList<String>();
        List<AppItem> appList = new ArrayList<AppItem>();
        try {
            List<BaseItem> items = getActiveItems();
            int size = items.size();
            // Walks the active items from last to first and skips anything that is not a selected
            // CacheItem.
            for (int i = size - 1; i >= 0; i--) {
                if (items.get(i) instanceof CacheItem) {
                } else {
                    continue;
                }
                CacheItem libItem = (CacheItem) items.get(i);
                if (libItem == null || !libItem.isSelected()) {
                    continue;
                }

                // Items with a path are cleaned by path, with their key at the same index in
                // targets. Items without a path are only collected when they are app processes,
                // which are then passed to requestPkgKill.
                String path = getItemPath(libItem);
                if (!TextUtils.isEmpty(path)) {
                    targets.add(libItem.getKey());
                    rels.add(path);
                } else {
                    if (libItem.getType() == ItemType.APPPROCESS) {
                        appList.add((AppItem) libItem);
                    }
                }
                // Every selected item counts toward selectedSize, even one that has neither a path
                // nor the APPPROCESS type.
                selectedSize += libItem.getSize();
            }
        } catch (Exception e) {
        }
        requestPkgKill(appList);
        requestCleanBatch(rels, targets);
    }

    // packages under 16 KB are taken out of the package group, larger ones are added
    @Override
    protected void onPkgItemChanged(PackageItem it) {
        it.getKey();
        // The limit is 16 * 1024 = 16384 bytes. Example: a 10000-byte package already in the group
        // is removed and pendingBytes drops by 10000. A 20000-byte package already present is left
        // alone, so its bytes are not counted twice.
        if (it.getCacheSize() < (16 * 1024)) {
            if (pkgGroup.findChild(it.getKey()) != null) {
                CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", it, pkgGroup);
                postEvent(v);
                pendingBytes -= it.getCacheSize();
            }
        } else {
            if (pkgGroup.findChild(it.getKey()) != null) {
                return;
            }
            long size = it.getCacheSize();
            String group = it.getPackageName();
            String key = "pkg:" + group;
            it.setSelected(true);
            CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, it, pkgGroup);
            postEvent(v);
            pendingBytes += size;
        }
    }

    @Override
    protected void onDirItemUpdated(DirItem it) {
        // The item is posted to emptyDirGroup and then deselected. Because the event carries the
        // same object, it ends up unselected whatever the whitelist says.
        it.updateSize();
        String key = "res:" + String.valueOf(R.drawable.folder);
        if (isWhitelisted(it)) {
            it.setSelected(false);
        }
        CleanEntry v = new CleanEntry(this, Integer.valueOf(1), key, it, emptyDirGroup);
        postEvent(v);
        it.setSelected(false);
        onDirItemAdded(it);
    }

    @Override
    protected void onSoftCacheChanged(SoftCacheItem qm) {
        // A positive size is added to cacheGroup's total only when the key is already a child; a
        // zero or negative size removes the item instead.
        long size = qm.getSize();
        if (size > 0) {
            if (cacheGroup.findChild(qm.getKey()) != null) {
                cacheGroup.addSize(size);
            }
            return;
        }
        CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", qm, cacheGroup);
        postEvent(v);
    }

    @Override
    protected void onAppItemRemoved(AppItem app) {
        // Sends the package's memory update with the current time before removing it from
        // whiteGroup.
        sendPkgMemUpdate(app.getPackageName(), System.currentTimeMillis());
        CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", app, whiteGroup);
        postEvent(v);
    }

    @Override
    protected void onApkFileChanged(ApkFileItem libApk) {
        String apk = libApk.getPath();
        requestResApk(apk);
    }

    @Override
    protected void onPkgCounted(String group, String libItem, int type) {
        // Only a type of -1 removes the APK, and only when an item is stored under "file:" plus
        // the path and that key is in apkGroup.
        String key = "file:" + libItem;
        ApkFileItem apk = (ApkFileItem) getItem(key);
        if (apk != null && type == -1) {
            if (apkGroup.findChild(key) != null) {
                CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", apk, apkGroup);
                postEvent(v);
            }
        }
    }

    @Override
    protected void onAppItemCounted(AppItem qua) {
        // White-listed apps are left as they are. Locked apps are deselected, common apps
        // selected, and other list types keep their selection before the "lock" refresh.
        if (qua.getListType() == LockState.WHITE) {
            return;
        }
        if (qua.getListType() == LockState.LOCK) {
            qua.setSelected(false);
        } else if (qua.getListType() == LockState.COMMON) {
            qua.setSelected(true);
        }
        requestPkgRefresh("lock");
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Returns true at the first selected child. Each group's children are read while holding lock,
     * and the result is false when nothing is selected.
     */
    @Override
    public boolean hasActiveItem() {
        ItemList group;
        boolean o = false;
        for (int i = 0; i < queue.getCount(); ++i) {
            group = queue.getItemAt(i);
            synchronized (lock) {
                for (int j = 0; j < group.getChildCount(); j++) {
                    CacheItem item = (CacheItem) group.getChild(j).getItem();
                    if (item.isSelected()) {
                        return true;
                    }
                }
            }
        }
        return o;
    }

    @Override
    public void stop() {
        // Visibility is synced before the sizes are recomputed, and both are done before the base
        // class stops.
        refreshAllGroups();
        computeSelectedSize();
        super.stop();
    }

    public boolean isEmptyGroup() {
        for (int i = 0; i < queue.getCount(); i++) {
            if (queue.getItemAt(i).getChildCount() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check state 1 flips to -1; any other state, including 0, becomes 1.
     */
    public void toggleGroup(ItemList group) {
        if (group.getCheckState() == 1) {
            group.setChecked(false);
            group.setCheckState(-1);
        } else {
            group.setChecked(true);
            group.setCheckState(1);
        }
        if (listener != null) {
            listener.onMessage("");
        }
    }

    public void toggleWhitelist(CacheItem libItem) {
        // Uses the same "type:path" key as isWhitelisted. Deselecting a selected item adds the
        // key, and selecting an unselected item removes it. The list is saved only when it
        // changes, and the selection is flipped afterwards.
        String key = libItem.getType() + ":" + getItemPath(libItem);
        int index;
        if (libItem.isSelected()) {
            index = whiteList.indexOf(key);
            if (index < 0) {
                whiteList.add(key);
                setListValue("reswhite", whiteList);
            }
        } else {
            index = whiteList.indexOf(key);
            if (index >= 0) {
                whiteList.remove(index);
                setListValue("reswhite", whiteList);
            }
        }

        libItem.setSelected(!libItem.isSelected());
        requestPkgRefresh("select");
    }

    @Override
    protected void onDirItemAdded(DirItem libItem) {
        // A size of -1 removes the folder from both folder groups. Otherwise the size is added to
        // leftDirGroup if it holds the key, and failing that to emptyDirGroup.
        if (libItem.getSize() == -1) {
            CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", libItem, leftDirGroup);
            postEvent(v);
            v = new CleanEntry(this, Integer.valueOf(-1), "", libItem, emptyDirGroup);
            postEvent(v);
            return;
        }
        if (leftDirGroup.findChild(libItem.getKey()) != null) {
            leftDirGroup.addSize(libItem.getSize());
        } else if (emptyDirGroup.findChild(libItem.getKey()) != null) {
            emptyDirGroup.addSize(libItem.getSize());
        }
        requestPkgUpdate();
    }

    /**
     * Only the event for pendingPackage counts. If that app is no longer installed, it is removed
     * from whiteGroup; either way the pending name is cleared.
     */
    public void onEventMainThread(AppRemovedEvent app) {
        if (pendingPackage != null) {
            if (app.getPackageName().equalsIgnoreCase(pendingPackage)) {
                if (!app.isInstalled()) {
                    onAppItemRemoved((AppItem) getItem("app:" + pendingPackage));
                }
                pendingPackage = null;
            }
        }
    }

    /**
     * Action 1 adds a child with the item's title, size and icon key and adds the size to the
     * group; -1 removes the child by key and subtracts the size. Any other value only updates the
     * group and notifies the listener.
     */
    public void onEventMainThread(CleanEntry event) {
        CacheItem item = event.getItem();
        ItemList group = event.getGroup();

        if (event.getAction().intValue() == 1) {
            group.addChild(item.getTitle(), item.getSize(), item).setIconKey(event.getIconKey());
            group.addSize(item.getSize());
        } else if (event.getAction().intValue() == -1) {
            group.removeChild(item.getKey());
            group.subtractSize(item.getSize());
        }
        group.update();
        if (listener != null) {
            listener.onMessage(item.getTitle());
        }
    }

    @Override
    protected void onName(String stage) {
        // "removezero" resets the package group's check state and refreshes before the base class
        // handles the stage.
        if (stage.equalsIgnoreCase("removezero")) {
            removeZeroItems();
        }
        super.onName(stage);
    }

    public void removeZeroItems() {
        toggleApkGroup();
        requestPkgRefresh("removeZero");
    }

    /**
     * Only the package and white groups are counted, so the result is 0, 1 or 2.
     */
    public int countActiveGroups() {
        int total = 0;
        ItemList group;

        group = pkgGroup;
        if (group.isVisible()) {
            total++;
        }

        group = whiteGroup;
        if (group.isVisible()) {
            total++;
        }
        return total;
    }

    public void toggleApkGroup() {
        // Sets the package group's check state to 1 when it has children and to -1 when it is
        // empty.
        if (pkgGroup.getChildCount() > 0) {
            pkgGroup.setCheckState(1);
        } else {
            pkgGroup.setCheckState(-1);
        }
    }

    @Override
    public void onScanFinished() {
        long size = 0;
        // Errors while reading the package children or resetting the group are swallowed, so
        // requestPkgUpdate still runs.
        try {
            for (int i = 0; i < pkgGroup.getChildCount(); i++) {
                PackageItem item = (PackageItem) pkgGroup.getChild(i).getItem();
                size += item.getCacheSize();
            }
            pkgGroup.reset();
        } catch (Exception err) {
        } catch (Error err) {
        }
        requestPkgUpdate();
    }

    public void refreshAllGroups() {
        ItemList group = pkgGroup;
        syncGroup(whiteGroup);
        syncGroup(group);
        syncGroup(cacheGroup);
        syncGroup(bigFileGroup);
        syncGroup(leftDirGroup);
        syncGroup(emptyDirGroup);
        syncGroup(apkGroup);
        if (listener != null) {
            listener.onMessage("");
        }
    }

    // shows a group that has content and hides one that has none
    private void syncGroup(ItemList group) {
        // A shown group is taken out when it has no children or its size is below 1; example:
        // three children with size 0 are still removed. A hidden group is put back when it has
        // children or a positive size.
        if (group.isVisible()) {
            if (group.getChildCount() < 1) {
                queue.removeItem(group);
            } else if (group.getSize() >= 1) {
            } else {
                queue.removeItem(group);
            }
        } else if (group.getChildCount() > 0) {
            queue.addItem(group);
        } else if (group.getSize() > 0) {
            queue.addItem(group);
        }
    }

    /**
     * Indexes straight into the queue, so the index means the group's current position there.
     */
    public ItemList getGroupAt(int type) {
        return queue.getItemAt(type);
    }

    public void processPendingApks() {
        // Retries the pending package, then requests a size for each package name loaded from
        // AppLabelCache.
        retryPending();
        List<String> apkFiles = new ArrayList<String>();
        List<String> fileIds = new ArrayList<String>();
        AppLabelCache.getInstance().loadPackageNames(apkFiles);

        for (int i = 0; i < apkFiles.size(); i++) {
            requestPkgSize(apkFiles.get(i));
        }

        int count = getItemCount();
        // Without stored items the APK check is skipped.
        if (count < 1) return;

        fileIds = new ArrayList<String>();
        String package_path;
        int sample;
        ApkFileItem libApk;

        sample = apkGroup.getChildCount() - 1;
        int removed = 0;

        // Walks apkGroup from the last child to the first and requests a pair check of package
        // name and file path for each APK entry.
        while (sample >= 0) {
            BaseItem groupItem = apkGroup.getChild(sample).getItem();
            if (groupItem instanceof ApkFileItem) {
                libApk = (ApkFileItem) groupItem;
                package_path = libApk.getPackageName();
                requestCheckApkPair(package_path, libApk.getPath());
                removed++;
            }
            sample--;
        }
    }

    public void addToWhitelist(AppItem app) {
        // The name is appended without a duplicate check, so adding the same app twice stores it
        // twice. The list is saved, and the app is then removed from whiteGroup.
        pkgWhiteList.add(app.getPackageName());
        setListValue("pwhite2", pkgWhiteList);
        CleanEntry v = new CleanEntry(this, Integer.valueOf(-1), "", app, whiteGroup);
        postEvent(v);
    }

    public void updateGroup(int type, boolean order2) {
        ItemList group = queue.getItemAt(type);
        // An index with no group is ignored; order2 is not read.
        if (group != null) {
            group.update();
            if (listener != null) {
                listener.onMessage("");
            }
        }
    }

    @Override
    protected void onSpecCache(SpecCacheItem libSpecCache) {
        String groupk = "pkg:" + libSpecCache.getPackageName();
        libSpecCache.getDirs();
        // A warning deselects the cache, and whitelisting deselects it even when there is no
        // warning.
        if (TextUtils.isEmpty(libSpecCache.getWarning())) {
            libSpecCache.setSelected(true);
        } else {
            libSpecCache.setSelected(false);
        }

        if (isWhitelisted(libSpecCache)) {
            libSpecCache.setSelected(false);
        }

        CleanEntry specCacheItem = new CleanEntry(this, Integer.valueOf(1), groupk, libSpecCache, cacheGroup);
        postEvent(specCacheItem);
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public void resetSelectedSize() {
        selectedSize = 0;
    }

    // The folder walk is stopped; the stage that reports next then finishes the scan (quickClean).
    public void stopScanning() {
        // The flag is set before the scan is cancelled, so the next counted stage sees quick mode
        // and finishes.
        quickClean = true;
        ScanManager.getInstance().cancelScan();
    }

    public void removeOneApp(AppItem app) {
        // Reuses the batch kill path with a one-app list.
        List<AppItem> list = new ArrayList<AppItem>(1);
        list.add(app);
        requestPkgKill(list);
    }

    public void openAppSettings(AppItem app) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Set even when the settings page failed to open, so later retries and removal events
        // still refer to this package.
        pendingPackage = app.getPackageName();
    }

    @Override
    protected void onBegin() {
        super.onBegin();
    }

    public void showPkgDetail(PackageItem pkg) {
        // Shows the hint toast before opening the package's system details page.
        String msg = context.getString(R.string.res_pkg_detail_hint);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        startAppDetails(pkg.getPackageName());
    }

    public void showItemPath(CacheItem item) {
        String path = getItemPath(item);
        // Types without a case in getItemPath give "" and are skipped.
        if (!path.equalsIgnoreCase("")) {
            requestCleanFile(path, item.getKey());
        }
    }

    public void resetAll() {
        // Clears the flags and sizes before emptying the queue, then asks for package details and
        // the "testadd" action for the new run.
        quickClean = false;
        requestPkgProgress(0);
        totalSize = 0;
        pendingBytes = 0;
        selectedSize = 0;
        diskScanned = false;
        allScanned = false;
        ready = false;
        queue.clearItems();
        clear();
        requestPkgDetail();
        requestPkgAction("testadd");
    }

    // an item is whitelisted when "type:path" is in the saved list
    private boolean isWhitelisted(CacheItem libItem) {
        String type = libItem.getType() + ":" + getItemPath(libItem);
        int size = whiteList.indexOf(type);
        if (size >= 0) {
            return true;
        }
        return false;
    }

    private String getItemPath(CacheItem libItem) {
        // Soft caches and leftover or adv folders store relative paths joined to the sdcard root
        // with one slash. Example: root R with "Android/x" or "/Android/x" both give R +
        // "/Android/x". Other listed types use their own path, and the rest give "".
        String root = PathUtil.getSdcardPath();
        switch (libItem.getType()) {
            case SOFTCACHE: {
                SoftCacheItem uc = (SoftCacheItem) libItem;
                String name1 = uc.getRelativePath();
                if (name1.startsWith("/")) {
                    return root + name1;
                }
                return root + "/" + name1;
            }
            case SPECCACHE:
                return ((SpecCacheItem) libItem).getPath();
            case APKFILE:
                ApkFileItem pak = (ApkFileItem) libItem;
                return pak.getPath();
            case BIGFILE:
                return ((BigFileItem) libItem).getPath();
            case LEFTDIR:
            case ADVDIR: {
                DirItem lines = ((DirItem) libItem);
                String name = lines.getRelativePath();
                if (name.startsWith("/")) {
                    return root + name;
                }
                return root + "/" + name;
            }
            case EMPTYDIR:
                return ((DirItem) libItem).getPath();
            default:
                break;
        }
        return "";
    }

    private void startAppDetails(String pkg) {
        // A failure to open the settings page is ignored.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
