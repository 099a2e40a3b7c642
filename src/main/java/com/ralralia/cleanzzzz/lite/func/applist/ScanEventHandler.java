/*
 * Builds a keyed set of result items from events that scan, package and process tasks send back,
 * and starts those tasks on request. Every request method wraps its arguments in a named action
 * and passes it to the inherited scheduler. Every onEvent handler first drops the event under the
 * shared guard, then reads or writes the inherited item store through getItem, addItem, putItem
 * and removeItem. Most handlers create an item only on the first event for a key, and later events
 * of other types update or remove it, so creating events must arrive before their updates or the
 * updates are lost. The main-thread handlers pass DiskEvent tags and PkgEventMain progress on to
 * the optional ScanListener.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.desk.event.CleanResultEvent;
import com.ralralia.cleanzzzz.desk.event.DeskPkgEvent;
import com.ralralia.cleanzzzz.desk.task.MemoryCleanTask;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.action.AppCacheScanAction;
import com.ralralia.cleanzzzz.lite.func.action.AppDataCleaner;
import com.ralralia.cleanzzzz.lite.func.action.AppInfoAction;
import com.ralralia.cleanzzzz.lite.func.action.AppLabelLoader;
import com.ralralia.cleanzzzz.lite.func.action.AppVersionInfo;
import com.ralralia.cleanzzzz.lite.func.action.AutoStartScanner;
import com.ralralia.cleanzzzz.lite.func.action.BatchContainsCheckTask;
import com.ralralia.cleanzzzz.lite.func.action.CacheJunkScanAction;
import com.ralralia.cleanzzzz.lite.func.action.CheckInstalledAction;
import com.ralralia.cleanzzzz.lite.func.action.CheckPackageAction;
import com.ralralia.cleanzzzz.lite.func.action.RescanPathTask;
import com.ralralia.cleanzzzz.lite.func.action.CleanFileTask;
import com.ralralia.cleanzzzz.lite.func.action.ContainsCheckTask;
import com.ralralia.cleanzzzz.lite.func.action.DelayAction;
import com.ralralia.cleanzzzz.lite.func.action.DeleteFilesAction;
import com.ralralia.cleanzzzz.lite.func.action.FilterItemsAction;
import com.ralralia.cleanzzzz.lite.func.action.FreeStorageAction;
import com.ralralia.cleanzzzz.lite.func.action.HistoryScanAction;
import com.ralralia.cleanzzzz.lite.func.action.InstalledAppList;
import com.ralralia.cleanzzzz.lite.func.action.LoadCacheItemsTask;
import com.ralralia.cleanzzzz.lite.func.action.MemoryInfoAction;
import com.ralralia.cleanzzzz.lite.func.action.SystemMemoryAction;
import com.ralralia.cleanzzzz.lite.func.action.PackageSizeTask;
import com.ralralia.cleanzzzz.lite.func.action.CacheSizeTask;
import com.ralralia.cleanzzzz.lite.func.action.PathSizeAction;
import com.ralralia.cleanzzzz.lite.func.action.ParseApkInfoTask;
import com.ralralia.cleanzzzz.lite.func.action.PrivacyLogScanner;
import com.ralralia.cleanzzzz.lite.func.action.ProcessCleanAction;
import com.ralralia.cleanzzzz.lite.func.action.ProcessCpuAction;
import com.ralralia.cleanzzzz.lite.func.action.ResultSorter;
import com.ralralia.cleanzzzz.lite.func.action.RunningProcessCheckAction;
import com.ralralia.cleanzzzz.lite.func.action.RunningProcessListAction;
import com.ralralia.cleanzzzz.lite.func.action.RunningServiceListAction;
import com.ralralia.cleanzzzz.lite.func.action.ScanCachesTask;
import com.ralralia.cleanzzzz.lite.func.action.ScanCacheDirAction;
import com.ralralia.cleanzzzz.lite.func.action.ScanPackagesAction;
import com.ralralia.cleanzzzz.lite.func.action.SortAction;
import com.ralralia.cleanzzzz.lite.func.action.SortEntriesTask;
import com.ralralia.cleanzzzz.lite.func.action.SortItemsAction;
import com.ralralia.cleanzzzz.lite.func.action.SortItemsTask;
import com.ralralia.cleanzzzz.lite.func.action.StorageInfoAction;
import com.ralralia.cleanzzzz.lite.func.action.WhitelistCheckAction;
import com.ralralia.cleanzzzz.lite.func.event.AppInfoEvent;
import com.ralralia.cleanzzzz.lite.func.event.AppLabelEvent;
import com.ralralia.cleanzzzz.lite.func.event.AppFoundEvent;
import com.ralralia.cleanzzzz.lite.func.event.LockEvent;
import com.ralralia.cleanzzzz.lite.func.event.MemoryEvent;
import com.ralralia.cleanzzzz.lite.func.event.AppWhiteEvent;
import com.ralralia.cleanzzzz.lite.func.event.AutoStartEvent;
import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.event.StorageFreedEvent;
import com.ralralia.cleanzzzz.lite.func.event.CacheFoundEvent;
import com.ralralia.cleanzzzz.lite.func.event.FileDeletedEvent;
import com.ralralia.cleanzzzz.lite.func.event.PackageSizeEvent;
import com.ralralia.cleanzzzz.lite.func.event.CpuEvent;
import com.ralralia.cleanzzzz.lite.func.event.DiskEvent;
import com.ralralia.cleanzzzz.lite.func.event.ItemDetailEvent;
import com.ralralia.cleanzzzz.lite.func.event.MemEvent;
import com.ralralia.cleanzzzz.lite.func.event.NameEvent;
import com.ralralia.cleanzzzz.lite.func.event.PackageCheckEvent;
import com.ralralia.cleanzzzz.lite.func.event.CheckInstalledEvent;
import com.ralralia.cleanzzzz.lite.func.event.PkgDetailEvent;
import com.ralralia.cleanzzzz.lite.func.event.PkgEventMain;
import com.ralralia.cleanzzzz.lite.func.event.AppEvent;
import com.ralralia.cleanzzzz.lite.func.event.PkgItemEvent;
import com.ralralia.cleanzzzz.lite.func.event.PkgRefreshEvent;
import com.ralralia.cleanzzzz.lite.func.event.PkgSelectEvent;
import com.ralralia.cleanzzzz.lite.func.event.PackageTotalSizeEvent;
import com.ralralia.cleanzzzz.lite.func.event.AppVersionEvent;
import com.ralralia.cleanzzzz.lite.func.event.HistoryEvent;
import com.ralralia.cleanzzzz.lite.func.event.ProcessInfoEvent;
import com.ralralia.cleanzzzz.lite.func.event.ProcessKilledEvent;
import com.ralralia.cleanzzzz.lite.func.event.ReportEvent;
import com.ralralia.cleanzzzz.lite.func.event.SizeUpdateEvent;
import com.ralralia.cleanzzzz.lite.func.event.RecordsEvent;
import com.ralralia.cleanzzzz.lite.func.event.SortDoneEvent;
import com.ralralia.cleanzzzz.lite.func.event.SpecFoundEvent;
import com.ralralia.cleanzzzz.lite.func.event.TagSelectEvent;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.AppKind;
import com.ralralia.cleanzzzz.lite.func.model.LockState;
import com.ralralia.cleanzzzz.lite.func.model.PackageItem;
import com.ralralia.cleanzzzz.lite.func.model.CleanItem;
import com.ralralia.cleanzzzz.lite.func.model.DirItem;
import com.ralralia.cleanzzzz.lite.func.model.BigFileItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemType;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem;
import com.ralralia.cleanzzzz.lite.func.model.SpecCacheItem;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.model.CacheInfo;
import com.ralralia.cleanzzzz.model.CacheFileEvent;
import com.ralralia.cleanzzzz.model.LeftoverDirInfo;
import com.ralralia.cleanzzzz.model.ListItemInfo;
import com.ralralia.cleanzzzz.model.SoftCacheInfo;
import com.ralralia.cleanzzzz.model.StageEvent;

import java.io.File;
import java.util.List;

/**
 * Turns scan, package and process events into BaseItems kept under prefixed keys ("file:",
 * "priv:", "soft:", "pkg:", "cache:", "app:", "spec:", "auto:"), and turns request calls into
 * named tasks for the scheduler. Subclasses react through the empty on... hooks. Every handler
 * ignores events while started is set and events that isForeignEvent rejects.
 */
public class ScanEventHandler extends TaskRegistry {

	/**
	 * Used as the tag on DiskEvent, PkgEventMain and DelayAction, and compared case-insensitively
	 * with the tags of TagSelectEvent and NameEvent. Nothing in this class assigns it, so it stays
	 * empty unless a subclass sets it.
	 */
	protected String pkgName = "";

	/**
	 * May be null. notifyProgress and notifyScanEvent then do nothing, so progress and DiskEvent
	 * results are dropped rather than queued.
	 */
	protected ScanListener listener;

	public ScanEventHandler(Context context) {
		super(context);
	}

	public ScanEventHandler(Context context, int category) {
		super(context, category);
	}

	/**
	 * The field is read at each notification, so a new listener, or null, takes effect for the
	 * next event.
	 */
	public void setListener(ScanListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the result of a ReportEvent.
	 */
	protected void onMemInfo(MemInfo memInfo) {}

	/**
	 * Receives the whole MemEvent, unchanged.
	 */
	protected void onMemEvent(MemEvent event) {}

	/**
	 * Called once, when an AppEvent first creates the "pkg:" entry.
	 */
	protected void onAppInfo(AppEntry appInfo) {}

	/**
	 * Called when a HistoryEvent creates a new "pkg:" entry for its type.
	 */
	protected void onCleanItem(CleanItem cleanItem) {}

	/**
	 * Called after an AppInfoEvent fills in label, package and version on an existing ApkFileItem.
	 */
	protected void onApkFile(ApkFileItem apkFile) {}

	/**
	 * Called when an AppFoundEvent first creates an "app:" item, after its memory, cpu time and
	 * pid are set.
	 */
	protected void onAppItem(AppItem appItem) {}

	protected void onPkgItem(PackageItem pkgItem) {}

	protected void onDirItem(DirItem dirItem) {}

	protected void onBigFile(BigFileItem bigFile) {}

	/**
	 * Called with a CacheItem that a FileDeletedEvent has just removed from the store.
	 */
	protected void onCacheItem(CacheItem cacheItem) {}

	protected void onSoftCache(SoftCacheItem softCache) {}

	protected void onSpecCache(SpecCacheItem specCache) {}

	/**
	 * The action is named "sysdisk". requestPerDisk submits the same action type under "perdisk".
	 */
	protected void requestSysDisk() {
		StorageInfoAction action = new StorageInfoAction("sysdisk");
		scheduler.submit(action);
	}

	/**
	 * Receives the count and size of a CleanResultEvent.
	 */
	protected void onSizeUpdated(Integer total, long size) {

	}

	/**
	 * The memory value goes out under the extra "pkgtime", and the package under "pkgname", so
	 * receivers of this broadcast must read those keys.
	 */
	protected void sendPkgMemUpdate(String pkgName, long mem) {
		Intent intent = new Intent("ACTION_UPDATE_PKGMEM");
		intent.putExtra("pkgname", pkgName);
		intent.putExtra("pkgtime", mem);
		context.sendBroadcast(intent);
	}

	/**
	 * Posts a DiskEvent that carries this handler's pkgName together with the given package and
	 * name. onEventMainThread(DiskEvent) below turns such an event into a ScanEvent for the
	 * listener.
	 */
	protected void addPkgItem(String pkg, String name) {
		DiskEvent event = new DiskEvent(pkgName, pkg, name);
		postEvent(event);
	}

	/**
	 * Receives the package, class and flag of a CheckInstalledEvent.
	 */
	protected void onPkgCounted(String pkg, String cls, int flag) {}

	/**
	 * Same as addPkgItem, but the DiskEvent also carries a time, which reaches the listener's
	 * ScanEvent.
	 */
	protected void addPkgItemWithTime(String pkg, String name, long time) {
		DiskEvent event = new DiskEvent(pkgName, pkg, name, time);
		postEvent(event);
	}

	/**
	 * Persisted through PrefsStore.saveJoinedList under the given key.
	 */
	public void setListValue(String key, List<String> list) {
		PrefsStore.saveJoinedList(key, list);
	}

	/**
	 * Receives a PackageCheckEvent's package and its installed flag.
	 */
	protected void onFlag(String pkg, boolean flag) {}

	/**
	 * Submits one action for a whole list under "pmem". requestPmemApp submits the same action
	 * type for a single item under "pmemapp".
	 */
	protected void requestPmemList(List<AppItem> list) {
		MemoryInfoAction action = new MemoryInfoAction("pmem", list);
		scheduler.submit(action);
	}

	protected void requestAppListSort(List<ItemWrapper> list, int flag) {
		ResultSorter action = new ResultSorter("applistsort", list, flag);
		scheduler.submit(action);

	}

	protected void requestAppLock(List<String> list, String pkg) {
		WhitelistCheckAction action = new WhitelistCheckAction("applock", list, pkg);
		scheduler.submit(action);
	}

	/**
	 * The batch form of requestAppWhite: a list of apps is checked against the list in one task
	 * named "appwhiteex".
	 */
	protected void requestAppWhiteEx(List<String> list, List<String> apps) {
		BatchContainsCheckTask action = new BatchContainsCheckTask("appwhiteex", list, apps);
		scheduler.submit(action);
	}

	/**
	 * The StageEvent itself is handed to the task. Events of this type that come back through
	 * onEvent(StageEvent) reach only the onStage hook.
	 */
	protected void requestCheckSpec(StageEvent event) {
		ScanCacheDirAction action = new ScanCacheDirAction("checkspec", event);

		scheduler.submit(action);
	}

	/**
	 * Called when a ListItemInfo creates a "priv:" entry.
	 */
	protected void onCleanItemChanged(CleanItem cleanItem) {}

	protected void onApkFileChanged(ApkFileItem apkFile) {}

	protected void onAppItemChanged(AppItem appItem) {}

	protected void onPkgItemChanged(PackageItem pkgItem) {}

	/**
	 * Called when a LeftoverDirInfo creates a LEFTDIR item. The ADVDIR items from CacheInfo go to
	 * onDirItem instead.
	 */
	protected void onDirItemChanged(DirItem dirItem) {}

	/**
	 * Called after a SizeUpdateEvent sets the size and checked flag of a SOFTCACHE item.
	 */
	protected void onSoftCacheChanged(SoftCacheItem softCache) {}

	protected void onName(String name) {}

	protected void requestPkgCpu(String pkg, int flag) {
		ProcessCpuAction action = new ProcessCpuAction("pcpu", pkg, flag);
		scheduler.submit(action);
	}

	/**
	 * Unlike the other requests, the caller picks the task name.
	 */
	protected void requestRescanPath(String name, String path) {
		RescanPathTask action = new RescanPathTask(name, path);
		scheduler.submit(action);
	}

	protected void requestFilter(String query, List<ItemWrapper> list) {
		FilterItemsAction action = new FilterItemsAction("filter", query, list);
		scheduler.submit(action);
	}

	protected void requestPkgKill(List<AppItem> list) {
		ProcessCleanAction action = new ProcessCleanAction("pkill", list);
		scheduler.submit(action);
	}

	protected void requestResCacheSort(List<ItemWrapper> list, int flag) {
		SortItemsTask action = new SortItemsTask("rescachesort", list, flag);
		scheduler.submit(action);
	}

	protected void requestAppWhite(List<String> list, String pkg) {
		ContainsCheckTask action = new ContainsCheckTask("appwhite", list, pkg);
		scheduler.submit(action);
	}

	/**
	 * The action receives args before paths, the reverse of this method's parameter order.
	 */
	protected void requestCleanBatch(List<String> paths, List<String> args) {
		DeleteFilesAction action = new DeleteFilesAction("cleanbatch", args, paths);
		scheduler.submit(action);
	}

	/**
	 * Shares the name "processkill" with requestProcessKillForce, which passes an extra true to
	 * the same task type.
	 */
	protected void requestProcessKill(boolean arg) {
		MemoryCleanTask action = new MemoryCleanTask("processkill", arg);
		scheduler.submit(action);
	}

	protected void onSortDone() {}

	/**
	 * The posted PkgEventMain reaches the listener's onProgress through
	 * onEventMainThread(PkgEventMain).
	 */
	protected void requestPkgProgress(int arg) {
		PkgEventMain event = new PkgEventMain(pkgName, arg);
		postEvent(event);
	}

	protected void onAppInfoChanged(AppEntry appInfo) {}

	protected void onAppItemUpdated(AppItem appItem) {}

	protected void onDirItemUpdated(DirItem dirItem) {}

	/**
	 * Receives the package and raw flag of an AppWhiteEvent, even when no "app:" item exists for
	 * it.
	 */
	protected void onCountUpdated(String pkg, int count) {

	}

	protected void requestCleanFile(String path, String arg) {
		CleanFileTask action = new CleanFileTask("cleanfile", path, arg);
		scheduler.submit(action);
	}

	protected void requestWhiteListSort(List<ItemWrapper> list) {
		SortItemsAction action = new SortItemsAction("whitelistsort", list);
		scheduler.submit(action);
	}

	protected void requestResListSort(List<ItemWrapper> list, int sort) {
		SortEntriesTask action = new SortEntriesTask("reslistsort", list, sort);
		scheduler.submit(action);
	}

	/**
	 * Uses the name "checkapk", like requestCheckApkPair, which builds the same action from two
	 * strings instead of two lists.
	 */
	protected void requestCheckApk(List<String> list, List<String> whiteList) {
		CheckInstalledAction action = new CheckInstalledAction("checkapk", list, whiteList);
		scheduler.submit(action);
	}

	protected void requestProcessKillForce(boolean arg) {
		MemoryCleanTask action = new MemoryCleanTask("processkill", arg, true);
		scheduler.submit(action);
	}

	public List<String> parseList(String value) {
		return PrefsStore.getWhiteList(value);
	}

	protected void onAppInfoUpdated(AppEntry appInfo) {}

	protected void requestPmemApp(AppItem item) {
		MemoryInfoAction action = new MemoryInfoAction("pmemapp", item);
		scheduler.submit(action);
	}

	protected void onDirItemAdded(DirItem dirItem) {}

	/**
	 * Receives the package and raw flag of a LockEvent, after the item's state has been updated.
	 */
	protected void onCountAdded(String pkg, int count) {}

	protected void requestCheckApkPair(String one, String two) {
		CheckInstalledAction action = new CheckInstalledAction("checkapk", one, two);
		scheduler.submit(action);
	}

	protected void requestPriorSort(List<ItemWrapper> list, int sort) {
		SortAction action = new SortAction("psort", list, sort);
		scheduler.submit(action);
	}

	/**
	 * Same action type as requestSysMem, told apart only by the name "sysmem2".
	 */
	protected void requestSysMem2(boolean arg) {
		SystemMemoryAction action = new SystemMemoryAction("sysmem2");
		scheduler.submit(action);
	}

	protected void onAppInfoVersion(AppEntry appInfo) {}

	protected void onAppItemRemoved(AppItem item) {}

	/**
	 * The two-argument DiskEvent carries no name or time. PkgRefreshEvent handling also comes
	 * through here.
	 */
	protected void requestPkgRefresh(String pkg) {
		DiskEvent event = new DiskEvent(pkgName, pkg);
		postEvent(event);
	}

	protected void requestSysMem(boolean arg) {
		SystemMemoryAction action = new SystemMemoryAction("sysmem");
		scheduler.submit(action);
	}

	protected void requestPkgScan(boolean arg) {
		InstalledAppList action = new InstalledAppList("pkgscan", arg);
		scheduler.submit(action);
	}

	protected void onAppInfoLoaded(AppEntry appInfo) {}

	protected void onAppItemLoaded(AppItem apItem) {}

	protected void onAppItemState(AppItem appItem) {}

	/**
	 * Checks one package under "pscan". requestPkgScanAll uses the same name for a task that lists
	 * all running processes.
	 */
	protected void requestPkgScanTask(String pkg) {
		RunningProcessCheckAction action = new RunningProcessCheckAction("pscan", pkg);
		scheduler.submit(action);
	}

	protected void requestPkgCache(boolean arg) {
		AppLabelLoader action = new AppLabelLoader("pkgcache", arg);
		scheduler.submit(action);
	}

	protected void onAppItemLocked(AppItem appItem) {}

	protected void requestPkgLabel(String pkg) {
		AppInfoAction action = new AppInfoAction("plabel", pkg);
		scheduler.submit(action);
	}

	protected void onAppItemCounted(AppItem appItem) {}

	protected void requestPkgData(String pkg) {
		AppVersionInfo action = new AppVersionInfo("pkgdata", pkg);
		scheduler.submit(action);
	}

	protected void requestPkgSize(String pkg) {
		CacheSizeTask action = new CacheSizeTask("pkgsize", pkg);
		scheduler.submit(action);
	}

	protected void requestAppSize(String pkg) {
		PackageSizeTask action = new PackageSizeTask("appsize", pkg);
		scheduler.submit(action);
	}

	public String getPkgName() {
		return pkgName;
	}

	@Override
	protected void init() {
		super.init();
	}

	protected void requestPerDisk() {
		StorageInfoAction action = new StorageInfoAction("perdisk");
		scheduler.submit(action);
	}

	protected void requestPkgCheck(String pkg) {
		CheckPackageAction action = new CheckPackageAction("pkgcheck", pkg);
		scheduler.submit(action);
	}

	/**
	 * Same as requestPkgRefresh with an empty package.
	 */
	public void requestPkgUpdate() {
		DiskEvent event = new DiskEvent(pkgName, "");
		postEvent(event);
	}

	protected void onEnd() {}

	protected void onBegin() {}

	/**
	 * The action is named by this handler's pkgName, not by a fixed string. requestPkgDetail
	 * builds it without a package.
	 */
	public void requestPkgAction(String pkg) {
		DelayAction action = new DelayAction(pkgName, pkg);
		scheduler.submit(action);
	}

	protected void onPkgSelected(String pkg) {}

	protected void requestResApk(String pkg) {
		ParseApkInfoTask action = new ParseApkInfoTask("resapk", pkg);
		scheduler.submit(action);
	}

	public void requestAutoClean() {
		AutoStartScanner action = new AutoStartScanner("pkgauto");
		scheduler.submit(action);
	}

	protected void requestPkgSdcard(String pkg) {
		PathSizeAction action = new PathSizeAction("pkgsdcard", pkg);
		scheduler.submit(action);
	}

	protected void requestPrivHistory() {
		HistoryScanAction action = new HistoryScanAction("privhis");
		scheduler.submit(action);
	}

	protected void requestPrivDb() {
		AppCacheScanAction action = new AppCacheScanAction("privdb");
		scheduler.submit(action);
	}

	protected void requestBackup(String pkg) {
		AppDataCleaner action = new AppDataCleaner("backup", pkg);
		scheduler.submit(action);
	}

	protected void requestService() {
		RunningServiceListAction action = new RunningServiceListAction("pservice");
		scheduler.submit(action);
	}

	/**
	 * The action is built from the path alone, with no task name passed.
	 */
	public void requestFileCheck(String path) {
		PrivacyLogScanner action = new PrivacyLogScanner(path);
		scheduler.submit(action);
	}

	protected void requestPkgScanAll() {
		RunningProcessListAction action = new RunningProcessListAction("pscan");
		scheduler.submit(action);
	}

	protected void requestResAdv() {
		LoadCacheItemsTask action = new LoadCacheItemsTask("resadv");
		scheduler.submit(action);
	}

	protected void requestResSoft() {
		ScanPackagesAction action = new ScanPackagesAction("ressoft");
		scheduler.submit(action);
	}

	protected void requestResLeft() {
		ScanCachesTask action = new ScanCachesTask("resleft");
		scheduler.submit(action);
	}

	protected void requestResCache() {
		CacheJunkScanAction action = new CacheJunkScanAction("rescache");
		scheduler.submit(action);
	}

	protected void requestCleanSys() {
		FreeStorageAction action = new FreeStorageAction("cleansys");
		scheduler.submit(action);
	}

	/**
	 * ensureDirs runs on every accepted event, before the lookup, even when the path is already
	 * stored. Only the first CacheInfo for a path creates an ADVDIR item, checked by default. A
	 * later SizeUpdateEvent for its key can change its size and checked flag.
	 */
	public void onEvent(CacheInfo event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "file:" + event.getPath();
		BaseItem exist = getItem(key);
		PathUtil.ensureDirs();
		if (exist == null) {
			DirItem dirItem = new DirItem(ItemType.ADVDIR);
			dirItem.setName(event.getName());
			dirItem.setPath(event.getPath());
			dirItem.setDesc(event.getName());
			dirItem.setKey(key);
			dirItem.setChecked(true);
			dirItem.setSize(event.getSize());
			addItem(key, dirItem);
			onDirItem(dirItem);
		}
	}

	/**
	 * Same pattern as CacheInfo, but the item is LEFTDIR, its description comes from the event and
	 * not from the name, and the size is widened to long.
	 */
	public void onEvent(LeftoverDirInfo event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "file:" + event.getPath();
		BaseItem exist = getItem(key);
		if (exist == null) {
			DirItem dirItem = new DirItem(ItemType.LEFTDIR);
			dirItem.setKey(key);
			dirItem.setDesc(event.getDesc());
			dirItem.setName(event.getName());
			dirItem.setPath(event.getPath());
			dirItem.setChecked(true);
			dirItem.setSize((long)event.getSize());
			addItem(key, dirItem);
			onDirItemChanged(dirItem);
		}
	}

	/**
	 * The key is built from the package alone, so a second ListItemInfo for the same package with
	 * another path is dropped. The name shown is the app label, or the package name when no label
	 * is cached.
	 */
	public void onEvent(ListItemInfo event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "priv:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist == null) {
			CleanItem cleanItem = new CleanItem();
			cleanItem.setPath(event.getPath());
			cleanItem.setPkgName(event.getPkgName());
			cleanItem.setType("db");
			cleanItem.setSystem(false);
			cleanItem.setKey(key);
			String name = getAppLabel(event.getPkgName());
			cleanItem.setName(name);
			addItem(key, cleanItem);
			onCleanItemChanged(cleanItem);
		}
	}

	/**
	 * Also reached for each entry of a RecordsEvent. Only the first event per package creates the
	 * item, and later ones do not refresh its size or note.
	 */
	public void onEvent(SoftCacheInfo event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "soft:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist == null) {
			SoftCacheItem softCache = new SoftCacheItem();
			softCache.setPath(event.getPath());
			softCache.setPkgName(event.getPkgName());
			softCache.setNote(event.getNote());
			softCache.setDesc(event.getDesc());
			softCache.setKey(key);
			softCache.setSize((long)event.getSize());
			// An item starts checked only when its note is null or empty. A note of "x" leaves it
			// unchecked.
			String ver = event.getNote();
			if (ver == null || ver.length() <= 0) {
				softCache.setChecked(true);
			} else {
				softCache.setChecked(false);
			}
			String name = getAppLabel(softCache.getPkgName());
			softCache.setName(name);
			addItem(key, softCache);
			onSoftCache(softCache);
		}
	}

	public void onEvent(StageEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onStage(event);
	}

	protected void onStage(StageEvent event) {}

	/**
	 * The path is dir + "/" + name, and both parts must be non-null or the event is dropped. The
	 * key shares the "file:" namespace with CacheInfo and LeftoverDirInfo, so whichever event
	 * reaches a path first owns it and later ones are ignored.
	 */
	public void onEvent(CacheFileEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String name = event.getName();
		if (name == null) {
			return;
		}
		String prefix = event.getDir();
		if (prefix == null) {
			return;
		}
		String path = prefix + "/" + name;
		String key = "file:" + path;
		BaseItem exist = getItem(key);
		if (exist == null) {
			// The test is on the lowercased name's last three letters, so "Game.APK" matches. An
			// apk name is never turned into a BigFileItem or DirItem. If the file is missing or is
			// not a regular file, nothing is added.
			if (name.toLowerCase().endsWith("apk")) {
				File file = new File(path);
				if (file.exists() && file.isFile()) {
					ApkFileItem apkFile = new ApkFileItem();
					apkFile.setFullPath(path);
					apkFile.setPath(event.getDir());
					apkFile.setName(event.getName());
					apkFile.setSize(event.getSize());
					apkFile.setKey(key);
					addItem(key, apkFile);
					onApkFileChanged(apkFile);
				}
			} else if (event.getSize() > 0L) {
				BigFileItem bigFile = new BigFileItem();
				bigFile.setFullPath(path);
				bigFile.setPath(event.getDir());
				bigFile.setName(event.getName());
				bigFile.setSize(event.getSize());
				bigFile.setKey(key);
				addItem(key, bigFile);
				onBigFile(bigFile);
			} else {
				// an empty file or folder, counted as one block
				DirItem dirItem = new DirItem(ItemType.EMPTYDIR);
				dirItem.setFullPath(path);
				dirItem.setPath(event.getDir());
				dirItem.setName(event.getName());
				// Fixed at 4096 whatever size the event reported.
				dirItem.setSize(4096L);
				dirItem.setKey(key);
				addItem(key, dirItem);
				onDirItemUpdated(dirItem);
			}
		}
	}

	/**
	 * DeskPkgEvent and PkgItemEvent both end up as a DiskEvent tagged with this handler's pkgName.
	 */
	public void onEvent(DeskPkgEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		addPkgItem(event.getPkg(), event.getName());
	}

	/**
	 * Unlike TagSelectEvent and NameEvent, no tag is compared, so every accepted event reaches the
	 * hook.
	 */
	public void onEvent(PkgSelectEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onPkgSelected(event.getPkgName());
	}

	public void onEvent(PkgItemEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		addPkgItem(event.getPkg(), event.getName());
	}

	/**
	 * Version, size and detail events only update an item that AppEvent has already created
	 * under "pkg:". Any that arrive earlier are dropped.
	 */
	public void onEvent(AppVersionEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "pkg:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			// HistoryEvent also stores CleanItems under "pkg:" keys, built from its type, so this
			// cast holds only while no package name equals such a type. The same holds for the
			// size and detail handlers below.
			AppEntry appInfo = (AppEntry)exist;
			appInfo.setVersionName(event.getVersionName());
			appInfo.setVersionCode(event.getVersionCode());
			appInfo.setSystem(event.isSystem());
			onAppInfoVersion(appInfo);
		}
	}

	/**
	 * A later AppEvent for the same package changes nothing, so a new label or system flag must
	 * come through PkgDetailEvent or AppVersionEvent.
	 */
	public void onEvent(AppEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "pkg:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist == null) {
			AppEntry appInfo = new AppEntry();
			appInfo.setPkgName(event.getPkgName());
			appInfo.setKey(key);
			appInfo.setLabel(event.getLabel());
			appInfo.setSystem(event.isSystem());
			addItem(key, appInfo);
			onAppInfo(appInfo);
		}
	}

	public void onEvent(PackageTotalSizeEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "pkg:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppEntry appInfo = (AppEntry)exist;
			appInfo.setSize(event.getSize());
			onAppInfoUpdated(appInfo);
		}
	}

	/**
	 * Overwrites system flag, size, label and version code, but leaves the version name, which
	 * only AppVersionEvent sets.
	 */
	public void onEvent(PkgDetailEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "pkg:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppEntry appInfo = (AppEntry)exist;
			appInfo.setSystem(event.isSystem());
			appInfo.setSize(event.getSize());
			appInfo.setLabel(event.getLabel());
			appInfo.setVersionCode(event.getVersionCode());
			onAppInfoLoaded(appInfo);
		}
	}

	public void onEvent(SortDoneEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onSortDone();
	}

	/**
	 * The key is "pkg:" plus the event type, not a package name, so there is one entry per type.
	 * For an existing entry, only the "autostart" type updates the enabled flag, and no hook fires
	 * in either case.
	 */
	public void onEvent(HistoryEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "pkg:" + event.getType();
		BaseItem exist = getItem(key);
		if (exist != null) {
			if ("autostart".equals(event.getType())) {
				CleanItem cleanItem = (CleanItem)exist;
				cleanItem.setEnabled(event.isEnabled());
			}
		} else {
			event.getType();
			CleanItem cleanItem = new CleanItem();
			cleanItem.setSystem(true);
			cleanItem.setName(event.getName());
			cleanItem.setType(event.getType());
			cleanItem.setCount(event.getCount());
			cleanItem.setKey(key);
			cleanItem.setEnabled(event.isEnabled());
			addItem(key, cleanItem);
			onCleanItem(cleanItem);
		}
	}

	/**
	 * Removal comes first, then the hook gets the removed item cast to AppItem, so the stored item
	 * must be an AppItem.
	 */
	public void onEvent(ProcessKilledEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			removeItem(key, exist);
			onAppItemRemoved((AppItem)exist);
		}
	}

	/**
	 * Passes category, item, package and size on to onItemDetailed unchanged.
	 */
	public void onEvent(ItemDetailEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onItemDetailed(event.getCategory(), event.getItem(), event.getPkgName(), event.getSize());
	}

	/**
	 * One PackageItem per package. PackageSizeEvent fills in its sizes, and a StorageFreedEvent
	 * for the package removes it.
	 */
	public void onEvent(CacheFoundEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "cache:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist == null) {
			PackageItem pkgItem = new PackageItem();
			pkgItem.setPkgName(event.getPkgName());
			pkgItem.setName(event.getName());
			pkgItem.setKey(key);
			addItem(key, pkgItem);
			onPkgItem(pkgItem);
		}
	}

	/**
	 * Cache and data sizes are replaced, not added.
	 */
	public void onEvent(PackageSizeEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "cache:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			PackageItem pkgItem = (PackageItem)exist;
			pkgItem.setCacheSize(event.getCacheSize());
			pkgItem.setDataSize(event.getDataSize());
			onPkgItemChanged(pkgItem);
		}
	}

	/**
	 * Memory is overwritten here. MemoryEvent instead sets memory and adds to the total, so for a
	 * new item both start at the event's value. For example, a value of 50 gives memory 50 and
	 * total 50.
	 */
	public void onEvent(ProcessInfoEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		// The lookup uses the "app:" key, under which AppFoundEvent stores the item. A new item
		// is stored under it too.
		BaseItem exist = getItem(key);
		AppItem appItem = null;
		if (exist == null) {
			appItem = new AppItem();
			appItem.setPkgName(event.getPkgName());
			appItem.setName(event.getPkgName());
			appItem.setTotalMemory(event.getMemory());
			appItem.setCpuTime(0);
			appItem.setChecked(true);
			appItem.setSystem(true);
			addItem(key, appItem);
		} else {
			appItem = (AppItem)exist;
		}
		appItem.setProcessName(event.getPkgName());
		// a listed item keeps its selection
		if (exist == null) {
			appItem.setChecked(event.isChecked());
		}
		appItem.setMemory(event.getMemory());
		onAppItemLoaded(appItem);
	}

	public void onEvent(PackageCheckEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onFlag(event.getPkgName(), event.isInstalled());
	}

	/**
	 * The count is an Integer and is passed on as given.
	 */
	public void onEvent(CleanResultEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onSizeUpdated(event.getCount(), event.getSize());
	}

	public void onEvent(ReportEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onMemInfo(event.getResult());
	}

	public void onEvent(MemEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onMemEvent(event);
	}

	public void onEvent(TagSelectEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// Matching ignores case, so a tag of "clean" reaches the hook when pkgName is "Clean". A
		// null tag is dropped.
		if (event.getTag() == null || !event.getTag().equalsIgnoreCase(pkgName)) {
			return;
		}
		onItemSelected(event.getValue());
	}

	protected void onItemSelected(String pkg) {}

	public void onEvent(CheckInstalledEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		onPkgCounted(event.getPkg(), event.getCls(), event.getFlag());
	}

	/**
	 * The path must be the full path that CacheFileEvent built, dir + "/" + name, or the lookup
	 * misses. An item of another type under that key is left unchanged.
	 */
	public void onEvent(AppInfoEvent appInfo) {
		if (started || isForeignEvent(appInfo)) {
			return;
		}
		String key = "file:" + appInfo.getPath();
		BaseItem item = getItem(key);
		if (item != null) {
			if (item instanceof ApkFileItem) {
				ApkFileItem apkFile = (ApkFileItem)item;
				apkFile.setLabel(appInfo.getLabel());
				apkFile.setPkgName(appInfo.getPkgName());
				apkFile.setVersionName(appInfo.getVersionName());
				apkFile.setVersionCode(appInfo.getVersionCode());
				onApkFile(apkFile);
			}
		}
	}

	public void onEvent(CpuEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppItem appItem = (AppItem)exist;
			// CPU time accumulates. An item holding 120 that receives an event with 30 ends at
			// 150. An item that ProcessInfoEvent created starts from 0.
			long cpu = appItem.getCpuTime();
			cpu += event.getCpuTime();
			appItem.setCpuTime(cpu);
			onAppItemChanged(appItem);
		}
	}

	public void onEvent(AppFoundEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist == null) {
			AppItem appItem = new AppItem();
			appItem.setPkgName(event.getPkgName());
			appItem.setName(event.getPkgName());
			appItem.setKey(key);
			addItem(key, appItem);
			String[] names = event.getProcessNames();
			// With one process name or none, the item is stored only under its "app:" key.
			if (names != null && names.length > 1) {
				// the same item is also reachable under each of its process names
				synchronized (lock) {
					for (int i = 0; i < names.length; ++i) {
						// The process names are stored without a prefix. Names {"p", "p:svc"} give
						// three store entries for one AppItem.
						putItem(names[i], appItem);
					}
				}
			}
			// Total and current memory both start from the event's value.
			appItem.setTotalMemory(event.getMemory());
			appItem.setCpuTime(event.getCpuTime());
			appItem.setMemory(event.getMemory());
			appItem.setProcessName(event.getPkgName());
			appItem.setPid(event.getPid());
			onAppItem(appItem);
		}
	}

	/**
	 * The label replaces the name, which until now was the package name. The service flag alone
	 * picks SERVICEAPP or STDAPP.
	 */
	public void onEvent(AppLabelEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppItem appItem = (AppItem)exist;
			appItem.setName(event.getLabel());
			if (event.isService()) {
				appItem.setKind(AppKind.SERVICEAPP);
			} else {
				appItem.setKind(AppKind.STDAPP);
			}
			onAppItemState(appItem);
		}
	}

	public void onEvent(LockEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppItem appItem = (AppItem)exist;
			// Flag 1 means LOCK and any other value means COMMON, but a WHITE item keeps its state
			// in both cases.
			if (event.getFlag() == 1) {
				if (appItem.getState() != LockState.WHITE) {
					appItem.setState(LockState.LOCK);
				}
			} else {
				if (appItem.getState() != LockState.WHITE) {
					appItem.setState(LockState.COMMON);
				}
			}
			onCountAdded(event.getPkgName(), event.getFlag());
			onAppItemCounted(appItem);
		}
	}

	public void onEvent(MemoryEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppItem appItem = (AppItem)exist;
			// For example, total 100 and an event of 40 give memory 40 and total 140.
			long old = appItem.getTotalMemory();
			appItem.setMemory(event.getMemory());
			appItem.setTotalMemory(old + event.getMemory());
			onAppItemUpdated(appItem);
		}
	}

	public void onEvent(AppWhiteEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// Called before the lookup, so it fires even for packages with no "app:" item.
		onCountUpdated(event.getPkgName(), event.getFlag());
		String key = "app:" + event.getPkgName();
		BaseItem exist = getItem(key);
		if (exist != null) {
			AppItem appItem = (AppItem)exist;
			// Flag 1 always sets WHITE, even over LOCK. Any other flag turns WHITE into COMMON and
			// leaves LOCK and COMMON as they are, so an item that was LOCK before being
			// whitelisted comes back as COMMON.
			if (event.getFlag() == 1) {
				appItem.setState(LockState.WHITE);
			} else {
				if (appItem.getState() == LockState.WHITE) {
					appItem.setState(LockState.COMMON);
				}
			}
			onAppItemLocked(appItem);
		}
	}

	public void onEvent(SpecFoundEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// Keyed by the event's id, not its package, so one package can own several spec items.
		String key = "spec:" + event.getId();
		BaseItem exist = getItem(key);
		if (exist == null) {
			SpecCacheItem specItem = new SpecCacheItem();
			specItem.setName(event.getName());
			specItem.setPath(event.getPath());
			specItem.setPkgName(event.getPkgName());
			specItem.setId(event.getId());
			specItem.setDesc(event.getDesc());
			specItem.setSize(event.getSize());
			specItem.setKey(key);
			addItem(key, specItem);
			onSpecCache(specItem);
		}
	}

	public void onEvent(FileDeletedEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// The event's key is used as is, with no prefix added. The stored item must be a CacheItem,
		// and it is removed before the hook sees it.
		String key = event.getKey();
		BaseItem exist = getItem(key);
		if (exist != null) {
			CacheItem item = (CacheItem)exist;
			removeItem(key, item);
			onCacheItem(item);
		}
	}

	// label of the app for a package name, or the package name if none is known
	protected String getAppLabel(String pkg) {
		// TextUtils.isEmpty treats null and "" alike, so both fall back to the package name.
		String target = AppLabelCache.getInstance().getLabel(pkg);
		if (!TextUtils.isEmpty(target)) {
			return target;
		}
		return pkg;
	}

	public void onEvent(StorageFreedEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// The package name must not be null, or equalsIgnoreCase throws. "ALL" also matches, in
		// any case.
		String key = event.getPkgName();
		if (key.equalsIgnoreCase("all")) {
			onScanFinished();
		} else {
			key = "cache:" + key;
			BaseItem exist = getItem(key);
			if (exist != null) {
				removeItem(key, exist);
				// The hook gets the bare package name, not the "cache:" key.
				onCacheCleaned(event.getPkgName());
			}
		}
	}

	protected void onCacheCleaned(String pkg) {}

	/**
	 * This is called when a StorageFreedEvent names "all".
	 */
	protected void onScanFinished() {}

	public void onEvent(SizeUpdateEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// The key is used exactly as sent, so it must include its prefix, for example
		// "file:/sdcard/d".
		BaseItem exist = getItem(event.getKey());
		if (exist != null && exist instanceof CacheItem) {
			CacheItem sub = (CacheItem)exist;
			ItemType type = sub.getType();
			long size = event.getSize();
			// The cast is chosen by the item's ItemType, so a SOFTCACHE item must really be a
			// SoftCacheItem and LEFTDIR or ADVDIR items must be DirItems. Every other type is left
			// untouched, including its checked flag.
			switch (type) {
			case SOFTCACHE: {
				SoftCacheItem soft = (SoftCacheItem)sub;
				soft.setSize(size);
				soft.setChecked(event.isChecked());
				onSoftCacheChanged(soft);
			}
			break;
			case LEFTDIR:
			case ADVDIR: {
				// Only directory items get this floor. An ADVDIR update with size 0 stores 4096,
				// and one with size 10 stores 10, while a SOFTCACHE item can store 0.
				if (size == 0) {
					size = 4096;
				}
				DirItem dir = (DirItem)sub;
				dir.setSize(size);
				dir.setChecked(event.isChecked());
				onDirItemAdded(dir);
			}
			break;
			default:
				break;
			}
		}
	}

	public void onEvent(PkgRefreshEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// Goes through requestPkgRefresh, which posts a DiskEvent tagged with pkgName.
		requestPkgRefresh(event.getPkgName());
	}

	public void onEvent(AutoStartEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		String key = "auto:" + event.getPkgName();
		// Whatever sits under the "auto:" key must be an AppEntry, or the cast throws. New items are
		// stored with putItem, not addItem.
		AppEntry exist = (AppEntry)getItem(key);
		if (exist == null) {
			AppEntry appItem = new AppEntry();
			appItem.setKey(key);
			appItem.setPkgName(event.getPkgName());
			appItem.setComponent(event.getComponent());
			appItem.setLabel(event.getLabel());
			appItem.setEnabled(event.isEnabled());
			putItem(key, appItem);
			onAppInfoChanged(appItem);
		}
	}

	/**
	 * Each entry goes back through onEvent(SoftCacheInfo), which checks the guard again, so once
	 * started is set, the remaining entries do nothing. A null list is skipped, and repeated
	 * packages in the list create only one item.
	 */
	public void onEventAsync(RecordsEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		List<SoftCacheInfo> list = event.getEvents();
		if (list != null) {
			for (int i = 0; i < list.size(); ++i) {
				onEvent(list.get(i));
			}
		}
	}

	public void onEventMainThread(DiskEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// Forwards tag, name, package and time to notifyScanEvent.
		notifyScanEvent(event.getTag(), event.getName(), event.getPkg(), event.getTime());
	}

	public void onEventMainThread(PkgEventMain event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		notifyProgress(event.getProgress());
	}

	public void onEventMainThread(NameEvent event) {
		if (started || isForeignEvent(event)) {
			return;
		}
		// Same case-insensitive tag match as TagSelectEvent.
		if (event.getTag() == null || !event.getTag().equalsIgnoreCase(this.pkgName)) {
			return;
		}
		onName(event.getName());
	}

	private void notifyProgress(int count) {
		if (null != listener) {
			ScanListener scanlistener = listener;
			scanlistener.onProgress(count);
		}
	}

	private void notifyScanEvent(String tag, String name, String pkg, long time) {
		if (null != listener) {
			// ScanEvent takes the package before the name, the reverse of this method's parameter
			// order.
			ScanEvent scanevent = new ScanEvent(tag, pkg, name, time);
			ScanListener scanlistener = listener;
			scanlistener.onScanEvent(scanevent);
		}
	}

	/**
	 * The package-less DelayAction, named by pkgName like requestPkgAction.
	 */
	public void requestPkgDetail() {
		DelayAction action = new DelayAction(pkgName);
		scheduler.submit(action);
	}

	/**
	 * Receives the four values of an ItemDetailEvent.
	 */
	protected void onItemDetailed(int cls, String item, String pkg, long size) {

	}

}
