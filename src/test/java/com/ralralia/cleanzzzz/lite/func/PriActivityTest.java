/*
 * Robolectric tests for the privacy screen. The setup seeds browser history, searches and
 * bookmarks through BrowserProvider, puts text on the clipboard, and installs system apps that
 * hold chosen permissions plus an app that starts at boot. It then launches PriActivity and waits
 * until the loading view is hidden. The tests read the expandable list's child rows by name
 * through rows() and open(), and check four things: the counts, the summary total, what one-tap
 * clean removes, and which screen or intent each row opens. Each test runs against a freshly
 * seeded device.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.CleanItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.util.BrowserHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PriActivityTest {

    private PriActivity activity;
    /**
     * The pri_list view found after setup; rows() and open() both walk its expandable adapter.
     */
    private ExpandableListView tree;

    /** A system app (the autostart scan reads only user apps' APKs, and these have none) that
     * requests these permissions. */
    private static void installHolding(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.requestedPermissions = permissions;
        // The flags array runs parallel to the permissions, so flag i belongs to permission i.
        info.requestedPermissionsFlags = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // a permission named "-x" is requested but not granted
            info.requestedPermissionsFlags[i] = permissions[i].startsWith("-") ? 0 : PackageInfo.REQUESTED_PERMISSION_GRANTED;
            // The dash is stripped only after the flag above has been chosen from it. This
            // rewrites the caller's varargs array in place, so the installed PackageInfo holds the
            // bare permission names.
            permissions[i] = permissions[i].replace("-", "");
        }
        Device.pm().installPackage(info);
    }

    @Before
    public void scan() throws Exception {
        BrowserProvider.install();
        // The stock pages get 0, 0 and 1 as their third argument. The two with 0 line up with the
        // Browsing history count of 2 asserted below, and the one with 1 lines up with Bookmarks
        // at 1. After a clean, exactly one bookmark=1 row is expected to remain.
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "news", 0, 0);
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "shop", 0, 2);
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "home", 1, 9);
        BrowserProvider.search(BrowserHistory.SEARCH_URI, "weather");
        BrowserProvider.page(BrowserHistory.CHROME_BOOKMARKS_URI, "video", 0, 0);
        BrowserProvider.search(BrowserHistory.CHROME_SEARCH_URI, "maps");
        ((ClipboardManager) Device.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "my password"));
        // Only Chat holds a granted READ_SMS, because Calc's request carries no grant flag, so the
        // messages row counts 1, not 2. No app requests the call log, so that row is expected to
        // be absent.
        installHolding("com.example.chat", "Chat", "android.permission.READ_SMS", "android.permission.READ_CONTACTS");
        installHolding("com.example.maps", "Maps", "android.permission.ACCESS_FINE_LOCATION");
        installHolding("com.example.calc", "Calc", "-android.permission.READ_SMS");
        // An app with no permissions at all; its row is still expected to appear, by its label.
        installHolding("com.whatsapp", "WhatsApp");
        Device.installBootApp("com.example.alarm", "Alarm", "com.example.alarm.Boot");

        // setup() drives the activity through create, start, resume and visible before the view
        // lookups below.
        activity = Robolectric.buildActivity(PriActivity.class).setup().get();
        tree = (ExpandableListView) activity.findViewById(R.id.pri_list);
        // Rows are read only after the loading view reaches GONE, so the assertions do not race
        // the scan that fills the list.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.pri_loading).getVisibility() == View.GONE;
            }
        });
    }

    /** Row name -> what the row shows beside it (its count, or its hint). */
    private Map<String, String> rows() {
        // Runs pending main-looper work first, so adapter updates posted by the scan or a clean
        // are visible before the adapter is read.
        ShadowLooper.idleMainLooper();
        // LinkedHashMap keeps adapter order; only child rows are read, group headers are skipped,
        // and a repeated name keeps the last description.
        Map<String, String> rows = new LinkedHashMap<String, String>();
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                CleanItem item = (CleanItem) ((ItemWrapper) adapter.getChild(g, c)).getItem();
                rows.put(item.getName(), item.getDescription());
            }
        }
        return rows;
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void privacyTabShowsEachTraceWithItsCount() throws Exception {
        Map<String, String> rows = rows();
        Device.snapshot(activity, "PriActivity");
        assertEquals("2", rows.get("Browsing history"));
        assertEquals("1", rows.get("Search history"));
        assertEquals("1", rows.get("Chrome browsing history"));
        assertEquals("1", rows.get("Chrome search history"));
        assertEquals("1", rows.get("Clipboard"));
        assertEquals("1", rows.get("Bookmarks"));
        assertEquals("1", rows.get("Apps that read your messages"));
        assertEquals("1", rows.get("Apps that read your contacts"));
        assertEquals("1", rows.get("Apps that know your location"));
        assertFalse(rows.containsKey("Apps that read your call log"));
        assertEquals("1", rows.get("Apps that start at boot"));
        assertEquals(true, rows.containsKey("WhatsApp"));
        assertEquals(true, rows.containsKey("Background services"));
        // The total adds up the one-tap rows: browsing 2, search 1, Chrome browsing 1, Chrome
        // search 1 and clipboard 1 make 6. Bookmarks and the permission and boot rows are not part
        // of it.
        assertEquals("6 traces one tap cleans", total());
    }

    @Test
    public void oneTapCleanLeavesOnlyBookmarksAndAnEmptyClipboard() throws Exception {
        activity.findViewById(R.id.btn_clean).performClick();
        Map<String, String> rows = rows();
        assertEquals("0 traces one tap cleans", total());
        // Each cleaned trace is expected to leave the list entirely rather than stay with a count
        // of 0.
        assertFalse(rows.containsKey("Browsing history") || rows.containsKey("Search history")
                || rows.containsKey("Chrome browsing history") || rows.containsKey("Chrome search history")
                || rows.containsKey("Clipboard"));
        assertEquals("1", rows.get("Bookmarks"));
        // Only the bookmark=1 row survives in the stock table; both non-bookmark pages were
        // deleted.
        assertEquals(0, BrowserProvider.count(BrowserHistory.BOOKMARKS_URI, "bookmark!=1"));
        assertEquals(1, BrowserProvider.count(BrowserHistory.BOOKMARKS_URI, "bookmark=1"));
        assertEquals(0, BrowserProvider.count(BrowserHistory.SEARCH_URI, null));
        assertEquals(0, BrowserProvider.count(BrowserHistory.CHROME_BOOKMARKS_URI, null));
        assertEquals(0, BrowserProvider.count(BrowserHistory.CHROME_SEARCH_URI, null));
        ClipboardManager clipboard = (ClipboardManager) Device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(true, clipboard.getText() == null || clipboard.getText().length() == 0);
    }

    /** The stock browser while another writer holds its database: deletes fail, the first 20. */
    public static class BusyBrowser extends BrowserProvider {
        /**
         * Static so that the count is shared by whatever provider instances are created; the test
         * resets it to 0 before registering the provider.
         */
        static int refused;

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Calls 1 to 20 throw the locked-database error, and calls from the 21st on delegate
            // to the normal delete.
            if (refused < 20) {
                refused++;
                throw new SQLiteDatabaseLockedException("database is locked");
            }
            return super.delete(uri, selection, args);
        }
    }

    @Test
    public void oneTapCleanGoesOnPastATraceItCannotDelete() throws Exception {
        BusyBrowser.refused = 0;
        // Only the "browser" authority is replaced. The Chrome rows and clipboard are still
        // asserted to clear, which shows the clean carries on after the stock browser's failures.
        Robolectric.setupContentProvider(BusyBrowser.class, "browser");
        activity.findViewById(R.id.btn_clean).performClick();
        Map<String, String> rows = rows();
        assertEquals("2", rows.get("Browsing history"));
        assertEquals("1", rows.get("Search history"));
        assertFalse(rows.containsKey("Chrome browsing history") || rows.containsKey("Chrome search history")
                || rows.containsKey("Clipboard"));
        // Only the two failed traces remain, so the total is browsing 2 plus search 1, which makes
        // 3.
        assertEquals("3 traces one tap cleans", total());
    }

    private Intent open(String name) {
        // Finds the child row whose name matches and clicks it at its flat list position, which
        // converts the packed (group, child) pair into the list's row index.
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                CleanItem item = (CleanItem) ((ItemWrapper) adapter.getChild(g, c)).getItem();
                if (name.equals(item.getName())) {
                    tree.performItemClick(null, tree.getFlatListPosition(
                            ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // Robolectric hands back the next started intent and drops it from its queue, so each
        // open() sees only its own click. If no row matched, this is null and the caller's
        // dereference fails.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openingARowOpensItsListOrApp() throws Exception {
        Intent history = open("Search history");
        assertEquals(AutoCleanListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("search", history.getStringExtra("kind"));
        Intent sms = open("Apps that read your messages");
        assertEquals(PermissionAppsActivity.class.getName(), sms.getComponent().getClassName());
        // The permission screen receives its apps as a count extra plus numbered pkgN extras
        // holding AppEntry objects.
        assertEquals(1, sms.getIntExtra("size", 0));
        assertEquals("com.example.chat", ((AppEntry) sms.getSerializableExtra("pkg0")).getPackageName());
        // These two rows start system intents, one by MIME type and one by action, instead of the
        // app's own screens.
        assertEquals("vnd.android-dir/mms-sms", open("Messages").getType());
        assertEquals("android.intent.action.CALL_BUTTON", open("Call log").getAction());
        assertEquals(SimilarPicActivity.class.getName(), open("Photos").getComponent().getClassName());
        assertEquals(BackstageServiceActivity.class.getName(),
                open("Background services").getComponent().getClassName());
        assertEquals(ActionActivity.class.getName(), open("System events apps listen to").getComponent().getClassName());
        assertEquals("com.example.alarm",
                ((AppEntry) open("Apps that start at boot").getSerializableExtra("pkg0")).getPackageName());

        // The overflow button shows activity.popupWindow; each mode entry in it starts a different
        // screen, and it has to be opened again before each pick.
        activity.findViewById(R.id.more).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.modeRalralia).performClick();
        assertEquals(BackstageServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.more).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.modeM).performClick();
        assertEquals(AutoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(View.GONE, activity.findViewById(R.id.more).getVisibility());
    }
}
