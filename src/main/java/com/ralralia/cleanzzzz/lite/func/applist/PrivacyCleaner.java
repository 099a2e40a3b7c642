/*
 * Builds and serves a privacy-cleaning screen from two lists kept in the shared queue: a browser
 * list of one-tap cleanable rows and a system list of rows the user opens by hand. scanPrivacy
 * clears both lists, adds the fixed rows and the clipboard row, requests the history scan, then
 * starts the package scan. When "pkgscan" is counted, onItemCounted starts the per-permission,
 * autostart and privacy-database scans. Their results come back through onCleanItem and the two
 * onEvent handlers, which place rows in one list or the other. totalSize holds the summed counts
 * of the browser-list rows; each clean subtracts the row's count, and openItem routes a tapped row
 * to an activity or app by its kind.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.ActionActivity;
import com.ralralia.cleanzzzz.lite.func.AutoCleanListActivity;
import com.ralralia.cleanzzzz.lite.func.AutoPkgActivity;
import com.ralralia.cleanzzzz.lite.func.BackstageServiceActivity;
import com.ralralia.cleanzzzz.lite.func.PermissionAppsActivity;
import com.ralralia.cleanzzzz.lite.func.SimilarPicActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.PrivacyStore;
import com.ralralia.cleanzzzz.lite.func.event.AutoStartEvent;
import com.ralralia.cleanzzzz.lite.func.event.ScanResultEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.CleanItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.util.BrowserHistory;

import java.util.List;

public class PrivacyCleaner extends ModuleTask {

    /**
     * Rows opened by hand: the fixed photo, SMS and call-log rows, the service and action rows,
     * app-scan rows, and bookmark, video and changed rows. scanPrivacy clears it, while rescanAll
     * leaves it as is.
     */
    private ItemList systemList;

    /**
     * The photo row created by loadPrivacyItems; it starts null, so a "photo" result is only safe
     * after loadPrivacyItems has run.
     */
    private CleanItem currentItem = null;

    /**
     * Sum of the counts of the rows in browserList that added to it: the browser kinds and the
     * clipboard. Each clean method subtracts the cleaned row's count, and rescanAll sets it back
     * to 0.
     */
    private int totalSize = 0;

    /**
     * Set to 0 by scanPrivacy and to 100 when "privdb" is counted.
     */
    private int progress = 0;

    /**
     * Rows that cleanAllBrowsers removes in one pass; hasItems reports whether any are left.
     */
    private ItemList browserList;

    private PrivacyStore privacyStore;

    /**
     * PrivacyLogScanner's tags, the kinds of the rows it reports and their names, index-aligned.
     */
    private static final String[] PERMISSION_TAGS = {"sms", "contact", "call", "location", "imsi"};
    /**
     * onEvent matches a scan event's name against these with case-sensitive equals, and the index
     * it finds picks the label from PERMISSION_NAMES; openItem routes the same kinds to the
     * permission app list.
     */
    private static final String[] PERMISSION_KINDS = {"SMSLog", "ContactLog", "Pri_CallLog", "Location",
            "MobileIdentificationNumber"};
    private static final int[] PERMISSION_NAMES = {R.string.pri_perm_sms, R.string.pri_perm_contact,
            R.string.pri_perm_call, R.string.pri_perm_location, R.string.pri_perm_phone};

    public PrivacyCleaner(Context context) {
        // The browser list is registered in the queue before the system list, and both start with
        // 0 for both numeric arguments.
        super(context, "privacy", 1);
        String browse = context
                .getString(R.string.pri_category_browser);
        this.browserList = queue.addNewItem(browse, 0,
                0);
        String system = context
                .getString(R.string.pri_category_system);
        this.systemList = queue.addNewItem(system, 0, 0);
        privacyStore = new PrivacyStore(context);
    }

    /**
     * Fires the call-button action to bring up the dialer; any failure, such as no activity
     * handling it, is swallowed and the tap does nothing.
     */
    private void openDialer() {
        try {
            Intent in = new Intent();
            in.setAction("android.intent.action.CALL_BUTTON"); //$NON-NLS-1$

            this.context.startActivity(in);
        } catch (Exception e) {
        }
    }

    /**
     * A main-action intent with the mms-sms directory type opens the messaging app; any failure is
     * swallowed.
     */
    private void openSmsApp() {
        try {
            Intent in = new Intent();
            in.setAction(Intent.ACTION_MAIN);
            in.addCategory("android.intent.category.DEFAULT"); //$NON-NLS-1$
            in.setType("vnd.android-dir/mms-sms"); //$NON-NLS-1$
            this.context.startActivity(in);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the fixed photo, SMS and call-log entries with count 0 and no auto clean, so totalSize
     * stays unchanged. Each entry's id is its localized label. requestPkgUpdate after each add lets
     * the UI show entries as they arrive.
     */
    private void loadPrivacyItems() {
        CleanItem photoPriItem = new CleanItem();
        String photoPrivacy = context.getString(
                R.string.pri_photo_name);
        // Kept so that the later "photo" result in onCleanItem can set its count on this row and
        // not on a new one.
        currentItem = photoPriItem;
        photoPriItem.setName(photoPrivacy);
        photoPriItem.setAutoClean(false);
        photoPriItem.setKind("photo"); //$NON-NLS-1$
        photoPriItem.setId(photoPrivacy);
        photoPriItem.setDescription(context.getString(
                R.string.pri_hint_delete));
        photoPriItem.setIcon("res:2130837806"); //$NON-NLS-1$
        // Goes to the system list with size 0 because photos are only opened, never cleaned here.
        systemList.add(photoPriItem.getId(), 0l, photoPriItem);
        addItem(photoPrivacy, photoPriItem);
        requestPkgUpdate();

        CleanItem smsPriItem = new CleanItem();
        String label = context
                .getString(R.string.pri_sms_name);
        smsPriItem.setName(label);
        smsPriItem.setIcon("res:2130837863"); //$NON-NLS-1$
        smsPriItem.setDescription(context.getString(
                R.string.pri_hint_log_clean));
        smsPriItem.setAutoClean(false);
        smsPriItem.setKind("sms"); //$NON-NLS-1$
        smsPriItem.setId(label);
        systemList.add(label, 0l, smsPriItem);
        addItem(label, smsPriItem);
        requestPkgUpdate();

        CleanItem callPriItem = new CleanItem();
        label = context
                .getString(R.string.pri_call_log_name);
        callPriItem.setName(label);
        callPriItem.setIcon("res:2130837599"); //$NON-NLS-1$
        callPriItem.setDescription(context.getString(
                R.string.pri_hint_call_log_clean));
        callPriItem.setAutoClean(false);
        callPriItem.setKind("calllog"); //$NON-NLS-1$
        callPriItem.setId(label);
        systemList.add(label, 0l, callPriItem);
        addItem(label, callPriItem);
        // The service and action rows are added without their own update; the requestPkgUpdate
        // below shows them together with the call-log row.
        addManualItem(R.string.pri_service_name, R.string.pri_hint_service, "servicemanager",
                "res:" + R.drawable.pri_service);
        addManualItem(R.string.pri_action_name, R.string.pri_hint_action, "action_event",
                "res:" + R.drawable.pri_action);
        requestPkgUpdate();

        int count = getClipboardItemCount();
        // Only a clipboard holding something gets a row. It goes to browserList and into
        // totalSize, so cleanAllBrowsers clears it with the rest.
        if (count > 0) {
            label = context
                    .getString(R.string.pri_clipboard_name);
            CleanItem clipboardItem = new CleanItem();
            clipboardItem.setName(label);
            clipboardItem.setIcon("res:2130837709"); //$NON-NLS-1$
            clipboardItem.setDescription(String.valueOf(count));
            clipboardItem.setAutoClean(true);
            clipboardItem.setKind("clipboard"); //$NON-NLS-1$
            clipboardItem.setCount(count);
            clipboardItem.setId(label);
            this.browserList.add(label, 0l, clipboardItem);
            addItem(label, clipboardItem);
            totalSize += clipboardItem.getCount();
        }
        requestPkgUpdate();
    }

    /**
     * A row the user opens by hand, with no count: the services and the broadcast actions.
     */
    private void addManualItem(int nameRes, int hintRes, String kind, String icon) {
        CleanItem item = new CleanItem();
        String label = context.getString(nameRes);
        item.setName(label);
        item.setIcon(icon);
        item.setDescription(context.getString(hintRes));
        item.setAutoClean(false);
        item.setKind(kind);
        item.setId(label);
        systemList.add(label, 0l, item);
        addItem(label, item);
    }

    /**
     * Adds a row for apps found by a scan (autostart, permission holders), opened as their list.
     * No app, no row.
     */
    private void addAppsItem(String kind, String label, String icon, List<AppEntry> apps) {
        // The "apps:" prefix keeps these ids apart from the label-based ids of the fixed rows. An
        // existing row with the same key blocks a new one: with two SMSLog events of 3 and then 5
        // apps, the row keeps the count 3.
        String key = "apps:" + kind;
        if (apps == null || apps.isEmpty() || getItem(key) != null) {
            return;
        }
        CleanItem item = new CleanItem();
        item.setName(label);
        item.setIcon(icon);
        item.setAutoClean(false);
        item.setKind(kind);
        item.setCount(apps.size());
        item.setDescription(String.valueOf(apps.size()));
        item.setApps(apps);
        item.setId(key);
        systemList.add(key, 0l, item);
        addItem(key, item);
        requestPkgUpdate();
    }

    public void onEvent(ScanResultEvent event) {
        // Events are ignored once the module has started, and also when isForeignEvent reports
        // they belong elsewhere.
        if (started || isForeignEvent(event)) {
            return;
        }
        for (int i = 0; i < PERMISSION_KINDS.length; i++) {
            // Each kind is checked, so a name such as "Location" matches index 3 and gets the
            // pri_perm_location label.
            if (PERMISSION_KINDS[i].equals(event.getName())) {
                addAppsItem(event.getName(), context.getString(PERMISSION_NAMES[i]),
                        "res:" + R.drawable.pri_permission, event.getItems());
            }
        }
    }

    @Override
    public void onEvent(AutoStartEvent event) {
        if (started || isForeignEvent(event)) {
            return;
        }
        // Autostart rows share the "apps:" key scheme, giving the key "apps:autostart".
        addAppsItem("autostart", context.getString(R.string.pri_autostart_name),
                "res:" + R.drawable.pri_autostart, event.getItems());
    }

    private void openActionActivity() {
        Intent in = new Intent(context, ActionActivity.class);
        context.startActivity(in);
    }

    /**
     * Flattens the app list into extras: "size" holds the count and each app goes under "pkg" plus
     * its index. For 3 apps the extras are size=3 and pkg0, pkg1, pkg2. A row without an app list
     * opens nothing.
     */
    private void openAutoPkgList(CleanItem item) {
        List<AppEntry> psCache = item.getApps();
        if (psCache != null) {
            Intent in = new Intent();
            in.putExtra("kind", "auto");
            int size = psCache.size();
            in.putExtra("size", size);
            in.putExtra("name", item.getName());
            for (int i = 0; i < size; i++) {
                AppEntry info = psCache.get(i);
                in.putExtra("pkg" + i, info);
            }
            in.setClass(context, AutoPkgActivity.class);
            context.startActivity(in);
        }
    }

    private void openSimilarPics() {
        Intent in = new Intent();
        in.setClass(context, SimilarPicActivity.class);
        context.startActivity(in);
    }

    private void openBackstageService(CleanItem item) {
        Intent in = new Intent();
        in.setClass(context, BackstageServiceActivity.class);
        context.startActivity(in);
    }

    /**
     * Asks any app that views external video media to open its gallery; failure is swallowed.
     */
    private void openVideoGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            this.context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Same extra layout as openAutoPkgList, but with kind "permission" and the permission-app
     * screen as target.
     */
    private void openPermissionApps(CleanItem item) {
        List<AppEntry> psCache = item.getApps();
        if (psCache != null) {
            Intent in = new Intent();
            in.putExtra("kind", "permission");
            int size = psCache.size();
            in.putExtra("size", size);
            in.putExtra("name", item.getName());
            for (int i = 0; i < size; i++) {
                AppEntry info = psCache.get(i);
                in.putExtra("pkg" + i, info);
            }
            in.setClass(context, PermissionAppsActivity.class);
            context.startActivity(in);
        }
    }

    /**
     * Kinds match ignoring case. cleanAllBrowsers cleans each entry of browserList once, so every
     * kind added to that list needs a branch here that removes it.
     */
    private void cleanByKind(CleanItem item) {
        // The kind must be non-null, since equalsIgnoreCase is called on it. The two Chrome kinds
        // reuse the generic delete helpers with Chrome's URIs, and only the browse kind keeps
        // bookmarked rows.
        String kind = item.getKind();
        if (kind.equalsIgnoreCase("browse")) {
            cleanBrowseHistory(item);
        } else if (kind.equalsIgnoreCase("search")) {
            cleanSearchHistory(item);
        } else if (kind.equalsIgnoreCase("bookmark")) {
            cleanBookmarks(item);
        } else if (kind.equalsIgnoreCase("clipboard")) {
            cleanClipboard(item);
        } else if (kind.equalsIgnoreCase("chrome browse")) {
            deleteNonBookmarkRows(item, BrowserHistory.CHROME_BOOKMARKS_URI);
        } else if (kind.equalsIgnoreCase("chrome search")) {
            deleteAllRows(item, BrowserHistory.CHROME_SEARCH_URI);
        }
    }

    /**
     * context is cast to Activity here, so this path needs the module built with an Activity context.
     * Request code is 0.
     */
    private void openAutoCleanList(String kind) {
        // The list screen receives only the kind and reloads its own data.
        Intent in = new Intent(context, AutoCleanListActivity.class);
        in.putExtra("kind", kind);
        ((Activity) context).startActivityForResult(in, 0);
    }

    /**
     * Opens the system app-details page for pkg; any failure in building or starting the intent is
     * swallowed.
     */
    private void openAppSettings(String pkg) {
        try {
            Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", pkg, null));
            this.context.startActivity(in);
        } catch (Exception e) {
        }
    }

    private void addSimpleItem(String tag) {
        // Removes the entry with id tag from the module and from both lists. removeItem gets a
        // fresh item that carries only that id, and a tag that is not listed changes nothing.
        CleanItem item = new CleanItem();
        item.setId(tag);
        removeItem(tag, item);
        this.browserList.remove(tag);
        this.systemList.remove(tag);
    }

    /**
     * Number of clips on the clipboard; a single clip without text counts as none.
     */
    @SuppressLint("NewApi")
    public int getClipboardItemCount() {
        ClipData clip = null;
        CharSequence text = null;

        // The outer catch traps Errors, and the inner ones trap exceptions such as a missing
        // service. Any such failure leaves clip null and the count 0.
        try {
            try {
                ClipboardManager cbm = (ClipboardManager) this.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clip = cbm.getPrimaryClip();
                try {
                    // A failure here leaves text null, so a single clip then counts as none.
                    text = cbm.getText();
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        } catch (Error e) {
        }

        int count = 0;
        if (clip != null) {
            count = clip.getItemCount();
            // The empty-text rule applies to one clip only; a clip with 2 items returns 2 whatever
            // the text is.
            if (count == 1 && TextUtils.isEmpty(text)) {
                count = 0;
            }
        }

        return count;

    }

    /**
     * Only items with count 1 or more are listed. Browser kinds become auto-clean, show their
     * count as description and add it to totalSize. Video goes to the system list for manual
     * deletion without touching totalSize. Bookmarks are listed without adding to totalSize, and
     * photo gives its count to the photo row.
     */
    @Override
    protected void onCleanItem(CleanItem item) {
        // Results with a count of 0 are dropped and trigger no update.
        if (item.getCount() >= 1) {
            String kind = item.getKind();

            String label = "";
            if (kind.equalsIgnoreCase("browse")) {
                label = context
                        .getString(R.string.pri_browse_name);
                item.setName(label);
                item.setAutoClean(true);
                item.setIcon("res:2130837572"); //$NON-NLS-1$
                item.setDescription(String.valueOf(item.getCount()));
                // The id comes from the scanner. rescanAll removes only the ids pkg:browse,
                // pkg:search, pkg:bookmark, pkg:chrome browse and pkg:chrome search, so a rescan
                // replaces a row only when its id has that form.
                browserList.add(item.getId(), 0l, item);
                // For example, a browse count of 12 and a search count of 4 give a totalSize of 16
                // plus any clipboard count.
                totalSize += item.getCount();
            } else if (kind.equalsIgnoreCase("search")) {
                label = context
                        .getString(R.string.pri_search_name);
                item.setName(label);
                item.setAutoClean(true);
                item.setDescription(String.valueOf(item.getCount()));
                item.setIcon("res:2130837846"); //$NON-NLS-1$
                browserList.add(item.getId(), 0l, item);
                totalSize += item.getCount();
            } else if (kind.equalsIgnoreCase("chrome browse")) {
                label = context
                        .getString(R.string.pri_chrome_browse_name);
                item.setName(label);
                item.setAutoClean(true);
                item.setIcon("pkg:com.android.chrome"); //$NON-NLS-1$
                item.setDescription(String.valueOf(item.getCount()));
                browserList.add(item.getId(), 0l, item);
                totalSize += item.getCount();
            } else if (kind.equalsIgnoreCase("chrome search")) {
                label = context
                        .getString(R.string.pri_chrome_search_name);
                item.setName(label);
                item.setAutoClean(true);
                item.setDescription(String.valueOf(item.getCount()));
                item.setIcon("pkg:com.android.chrome"); //$NON-NLS-1$
                browserList.add(item.getId(), 0l, item);
                totalSize += item.getCount();
            } else if (kind.equalsIgnoreCase("bookmark")) {
                // Listed and opened like the browser rows, but kept out of browserList: one-tap
                // clean keeps bookmarks.
                item.setName(context.getString(R.string.text_bookmark));
                // Auto-clean is set so that openItem routes the row to the auto-clean list screen.
                item.setAutoClean(true);
                item.setIcon("res:2130837572"); //$NON-NLS-1$
                item.setDescription(String.valueOf(item.getCount()));
                systemList.add(item.getId(), 0l, item);
            } else if (kind.equalsIgnoreCase("photo")) {
                // The photo row listed by loadPrivacyItems takes the count.
                currentItem.setCount(item.getCount());
                currentItem.setDescription(String.valueOf(item.getCount()));
            } else if (kind.equalsIgnoreCase("video")) {
                // Video stays a manual row; openItem opens the gallery for it.
                item.setAutoClean(false);
                item.setDescription(context.getString(
                        R.string.pri_hint_manual_delete));
                item.setIcon("res:2130837932"); //$NON-NLS-1$
                systemList.add(item.getId(), 0l, item);
            }
            // The update also runs for counted kinds that match no branch, although they are not
            // listed.
            requestPkgUpdate();
        }
    }

    /**
     * Deletes every row except bookmarks, then drops the entry. On SQLiteException the entry stays
     * listed with its count. requestPkgUpdate runs either way.
     */
    public void deleteNonBookmarkRows(CleanItem item, Uri uri) {
        // Only SQLiteException is caught; other exceptions from the provider, such as a
        // SecurityException, reach the caller with totalSize and the row unchanged.
        try {
            ContentResolver cr = this.context.getContentResolver();
            // Keeps the rows whose bookmark column is 1 and deletes the rest.
            String where = "bookmark != 1"; //$NON-NLS-1$
            cr.delete(uri, where, null);
            // For example, a totalSize of 12 and a row count of 5 leave 7. The result is cast back
            // to int.
            totalSize = (int) (totalSize - item.getCount());
            item.setCount(0l);
            browserList.remove(item.getId());
        } catch (SQLiteException e) {
        }
        requestPkgUpdate();
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#addItem(java.lang.String,
     *      com.ralralia.cleanzzzz.lite.func.model.BaseItem)
     */
    @Override
    protected void addItem(String itemId, BaseItem item) {
        // Items that are not CleanItems are dropped without notice, so only CleanItems ever reach
        // the module's item map.
        if (item instanceof CleanItem) {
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
        // Ids match ignoring case. "pkgscan" starts the app scans, "privdb" (the last of them)
        // sets progress to 100, other ids are ignored, and count is unused.
        if (itemId.equalsIgnoreCase("pkgscan")) {
            // The installed apps are in the label cache now: the scans that walk it follow.
            for (String tag : PERMISSION_TAGS) {
                // One file check per tag: sms, contact, call, location and imsi.
                requestFileCheck(tag);
            }
            requestAutoClean();
            requestPrivDb();
        } else if (itemId.equalsIgnoreCase("privdb")) {
            progress = 100;
            requestPkgProgress(100);
        }
    }

    public void scanPrivacy() {
        // totalSize is not reset here; rescanAll is the method that zeroes it.
        progress = 0;
        try {
            // Both lists are cleared before the fixed rows go in, so repeated scans do not
            // duplicate them.
            this.browserList.clear();
            this.systemList.clear();
            loadPrivacyItems();
            requestPrivHistory();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
        // Placed outside the try so the package scan starts even if the earlier steps threw.
        requestPkgScan(true);
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralralia.cleanzzzz.lite.func.applist.ModuleTask#onCleanItemChanged(com.ralralia.cleanzzzz.lite.func.model.CleanItem)
     */
    @Override
    protected void onCleanItemChanged(CleanItem item) {
        // Changed items join the system list with size 0, and their icon is taken from the target
        // package.
        String itemId = item.getId();
        this.systemList.add(itemId, 0, item);
        item.setIcon("pkg:" + item.getTargetPackage()); //$NON-NLS-1$
        requestPkgUpdate();
    }

    /**
     * With a null where clause, every row under the given URI is deleted.
     */
    public void deleteAllRows(CleanItem item, Uri allBrowser) {
        try {
            ContentResolver cr = this.context.getContentResolver();
            cr.delete(allBrowser, null, null);
            totalSize = (int) (totalSize - item.getCount());
            item.setCount(0l);
            browserList.remove(item.getId());
        } catch (SQLiteException e) {
        }
        requestPkgUpdate();
    }

    public void openItem(CleanItem item) {
        // A null item is ignored.
        if (item != null) {
            String kind = item.getKind();
            // Auto-clean rows are checked first. Each of the six cleanable kinds opens the
            // auto-clean list with its own kind; for example, the clipboard row opens it with
            // "clipboard".
            if (item.isAutoClean()) {
                if (kind.equalsIgnoreCase("browse")) {
                    openAutoCleanList(kind);
                } else if (kind.equalsIgnoreCase("search")) {
                    openAutoCleanList(kind);
                } else if (kind.equalsIgnoreCase("bookmark")) {
                    openAutoCleanList(kind);
                } else if (kind.equalsIgnoreCase("clipboard")) {
                    openAutoCleanList(kind);
                } else if (kind.equalsIgnoreCase("chrome browse")) {
                    openAutoCleanList(kind);
                } else if (kind.equalsIgnoreCase("chrome search")) {
                    openAutoCleanList(kind);
                }
            } else {
                // Kinds here match ignoring case, except autostart, servicemanager and
                // action_event, which need an exact match.
                if (kind.equalsIgnoreCase("sms")) {
                    openSmsApp();
                } else if (kind.equalsIgnoreCase("calllog")) {
                    openDialer();
                } else if (kind.equalsIgnoreCase("photo")) {
                    openSimilarPics();
                } else if (kind.equalsIgnoreCase("video")) {
                    openVideoGallery();
                } else if (kind.equalsIgnoreCase("SMSLog")) {
                    openPermissionApps(item);
                } else if (kind.equalsIgnoreCase("ContactLog")) {
                    openPermissionApps(item);
                } else if (kind.equalsIgnoreCase("Pri_CallLog")) {
                    openPermissionApps(item);
                } else if (kind.equalsIgnoreCase("Location")) {
                    openPermissionApps(item);
                } else if (kind.equalsIgnoreCase("MobileIdentificationNumber")) {
                    openPermissionApps(item);
                } else if ("autostart".equals(kind)) {
                    openAutoPkgList(item);
                } else if ("servicemanager".equals(kind)) {
                    openBackstageService(item);
                } else if ("action_event".equals(kind)) {
                    openActionActivity();
                } else {
                    String hint = context.getString(
                            R.string.hint_step);
                    Toast.makeText(context, hint, Toast.LENGTH_LONG).show();
                    openAppSettings(item.getTargetPackage());
                }
            }

        }
    }

    @Override
    protected void onItemChanged(String itemId) {
        // Every change from the base class also refreshes the UI.
        super.onItemChanged(itemId);
        requestPkgUpdate();
    }

    /**
     * Cleans each row of browserList; each row's clean removes it from the list.
     */
    public void cleanAllBrowsers() {
        // Each entry is cleaned once, from the end; one whose clean fails stays listed
        for (int i = browserList.size() - 1; i >= 0; i--) {
            ItemWrapper w = browserList.get(i);
            CleanItem item = (CleanItem) w.getItem();
            cleanByKind(item);
        }
    }

    public void cleanBrowseHistory(CleanItem item) {
        // Uses the stock browser's bookmarks URI, keeping bookmarked rows.
        deleteNonBookmarkRows(item, BrowserHistory.BOOKMARKS_URI);
    }

    public void rescanAll() {
        // totalSize is rebuilt from zero by the rows that this rescan adds back.
        totalSize = 0;
        // Drops the five browser-kind rows; the system list and the fixed rows stay as they are.
        addSimpleItem("pkg:browse");
        addSimpleItem("pkg:search");
        addSimpleItem("pkg:bookmark");
        addSimpleItem("pkg:chrome browse");
        addSimpleItem("pkg:chrome search");

        // The clipboard row's id is its localized label, so the same string both removes the old
        // row and keys the new one.
        String label = context
                .getString(R.string.pri_clipboard_name);
        addSimpleItem(label);

        // History results come back through onCleanItem and add their counts to totalSize again.
        requestPrivHistory();

        // The clipboard row is rebuilt only when it still holds something, exactly as in
        // loadPrivacyItems.
        int count = getClipboardItemCount();
        if (count > 0) {
            CleanItem clipboardItem = new CleanItem();
            clipboardItem.setName(label);
            clipboardItem.setIcon("res:2130837709"); //$NON-NLS-1$
            clipboardItem.setDescription(String.valueOf(count));
            clipboardItem.setAutoClean(true);
            clipboardItem.setKind("clipboard"); //$NON-NLS-1$
            clipboardItem.setCount(count);
            clipboardItem.setId(label);
            this.browserList.add(label, 0l, clipboardItem);
            addItem(label, clipboardItem);
            totalSize += clipboardItem.getCount();
        }
    }

    public void cleanSearchHistory(CleanItem item) {
        // Deletes every row under the stock browser's search URI.
        deleteAllRows(item, BrowserHistory.SEARCH_URI);
    }

    public void cleanBookmarks(CleanItem item) {
        try {
            ContentResolver cr = this.context.getContentResolver();
            // Selects only rows flagged as bookmarks, the opposite of cleanBrowseHistory.
            String where = "bookmark = 1"; //$NON-NLS-1$
            Uri allBrowser = Uri.parse("content://browser/bookmarks"); //$NON-NLS-1$
            cr.delete(allBrowser, where, null);
            totalSize = (int) (totalSize - item.getCount());
            item.setCount(0l);
            browserList.remove(item.getId());
        } catch (SQLiteException e) {
        }
        requestPkgUpdate();
    }

    public boolean hasItems() {
        // True while at least one one-tap cleanable row remains.
        return this.browserList.size() > 0;
    }

    public int getTotalSize() {
        return totalSize;
    }

    @SuppressLint("NewApi")
    public void cleanClipboard(CleanItem item) {
        try {
            ClipboardManager cbm = (ClipboardManager) this.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Setting null text clears the clipboard content. Any failure is swallowed, leaving
            // totalSize and the row unchanged.
            cbm.setText(null);
            totalSize = (int) (totalSize - item.getCount());
            item.setCount(0l);
            browserList.remove(item.getId());
        } catch (Exception e) {
        }
        requestPkgUpdate();
    }
}
