/*
 * Runs the junk-scan screen end to end under Robolectric. Each test lays out files on the emulated
 * external storage, may install a package or whitelist a folder, then starts the activity. It
 * pumps the main looper until the scan or clean is over and reads the result tree through its
 * adapter. Helpers flatten the tree to a "group/row" map and bind single row views, so clicks
 * reach the real row listeners. Two tests call the background actions directly and capture what
 * they post on the default EventBus, and the label cache and scan manager singletons are cleared
 * after every test.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.cache.ScanManager;
import com.ralralia.cleanzzzz.lite.func.action.CheckInstalledAction;
import com.ralralia.cleanzzzz.lite.func.action.ScanCacheDirAction;
import com.ralralia.cleanzzzz.lite.func.event.CheckInstalledEvent;
import com.ralralia.cleanzzzz.lite.func.event.SpecFoundEvent;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.model.StageEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResActivityTest {

    /**
     * Robolectric's emulated external storage root; every path in these tests is relative to it,
     * and the scan under test reads the same directory.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Creates the file and any missing parent folders, giving it its size with setLength rather
     * than a write loop, so the multi-gigabyte files in the tests need no data written by the
     * test.
     */
    private void make(String path, long size) throws Exception {
        File file = new File(root, path);
        // The mkdirs result is ignored because it is also false when the folder already exists,
        // which is the normal case for a second file in the same folder.
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(size);
        out.close();
    }

    /** Runs the main looper until the scan is over, or (finished) until the done screen shows. */
    private static void idleUntil(ResActivity activity, boolean finished) throws Exception {
        View done = activity.findViewById(R.id.finished_layout);
        // The wait is capped at 1000 rounds of 20 ms, about 20 seconds, so a scan that never ends
        // fails the asserts instead of hanging the run. The sleep gives the background scan
        // threads time to post before the looper is drained.
        for (int i = 0; i < 1000 && (finished ? done.getVisibility() != View.VISIBLE : activity.scanProgress != 100); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the condition holds, 20 more rounds, about 400 ms, drain callbacks posted late,
        // such as list refreshes queued behind the final progress update.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The tree's rows as "group/row" -> the row's item. */
    private static Map<String, CacheItem> rows(ResActivity activity) {
        Map<String, CacheItem> rows = new HashMap<String, CacheItem>();
        ExpandableListAdapter tree = ((IphoneTreeView) activity.findViewById(R.id.listview)).getExpandableListAdapter();
        for (int g = 0; g < tree.getGroupCount(); g++) {
            for (int c = 0; c < tree.getChildrenCount(g); c++) {
                CacheItem item = (CacheItem) ((ItemWrapper) tree.getChild(g, c)).getItem();
                // The key joins group name and item name with a slash; a duplicate key would keep
                // only the later row.
                rows.put(((ItemList) tree.getGroup(g)).getName() + "/" + item.getName(), item);
            }
        }
        return rows;
    }

    /** The row view of the item, bound as the tree binds it. */
    private static View row(ResActivity activity, CacheItem item) {
        IphoneTreeView tree = (IphoneTreeView) activity.findViewById(R.id.listview);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Matching is by identity, so the row for exactly this item object is found; the
                // method returns null when the item is not in the tree.
                if (((ItemWrapper) adapter.getChild(g, c)).getItem() == item) {
                    // A null convertView makes the adapter inflate and bind a fresh view with the
                    // listeners it attaches to rows in the tree.
                    return adapter.getChildView(g, c, false, null, tree);
                }
            }
        }
        return null;
    }

    /** Adds the folder as the user's own junk, then opens the junk screen and lets its scan end. */
    private static ResActivity scanWithJunkFolder(String path) throws Exception {
        // The add screen runs before the junk screen is built, because the test expects the folder
        // it saves to be listed by that screen's scan.
        AddJunkActivity add = Robolectric.buildActivity(AddJunkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.junk_path)).setText(path);
        add.findViewById(R.id.add_junk_btn).performClick();
        ResActivity activity = Robolectric.buildActivity(ResActivity.class).setup().get();
        idleUntil(activity, false);
        return activity;
    }

    /** The browser installed, as the app's label cache sees it at start. */
    private static void installChrome() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
        BaseApplication.prepareMemoryScan();
    }

    @Test
    public void scanListsEachJunkKindAndCleanDeletesTheSelectionOnly() throws Exception {
        // The installed browser package gets a cache folder, to be cleaned, beside a files folder
        // whose file must survive the clean.
        make("Android/data/com.android.chrome/cache/page.bin", 50000);
        make("Android/data/com.android.chrome/files/keep.bin", 100);
        make("Download/app.apk", 3000);
        // 10485760 bytes is 10 × 1024 × 1024, and the test expects it under big files.
        make("Movies/big.mp4", 10485760);
        new File(root, "EmptyDir").mkdirs();
        make("sina/weibo/w.bin", 20000);
        make("MyJunk/tmp.bin", 700);
        installChrome();
        // This whitelist entry names the leftover folder, so its row is expected to start
        // unselected and its file to stay after the clean.
        PrefsStore.saveJoinedList("reswhite", Arrays.asList("LEFTDIR:" + root + "/sina/weibo"));

        ResActivity activity = scanWithJunkFolder("MyJunk");
        Map<String, CacheItem> rows = rows(activity);
        // The software cache row is expected to count only the cache folder, 50000 bytes, and not
        // files/keep.bin beside it.
        assertEquals(50000, rows.get("Software caches/com.android.chrome").getSize());
        assertEquals(3000, rows.get("APK files/app.apk").getSize());
        assertEquals(10485760, rows.get("Big files/big.mp4").getSize());
        assertEquals(4096, rows.get("Empty folders/EmptyDir").getSize());
        assertEquals(20000, rows.get("Leftover folders/Weibo").getSize());
        assertFalse(rows.get("Leftover folders/Weibo").isSelected());
        assertEquals(700, rows.get("Leftover folders/MyJunk").getSize());
        // The running total, 10.07 MB, shows as 10 MB (no tenths).
        assertEquals("MB", ((TextView) activity.findViewById(R.id.size_unit)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.decimals_num).getVisibility());

        // A row's dialog browses the file's folder.
        ((View) row(activity, rows.get("Big files/big.mp4")).findViewById(R.id.bottom_layout).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_browse).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browse intent carries the file's parent folder as path and the bare file name as
        // name.
        assertEquals(root + "/Movies", browse.getStringExtra("path"));
        assertEquals("big.mp4", browse.getStringExtra("name"));

        // The APK is unticked, the empty folder ticked; the big file and the whitelisted folder stay unticked.
        row(activity, rows.get("APK files/app.apk")).findViewById(R.id.app_checkbox).performClick();
        row(activity, rows.get("Empty folders/EmptyDir")).findViewById(R.id.app_checkbox).performClick();
        // The main button starts the clean; the wait then watches for the finished layout, since
        // scan progress is already 100.
        activity.findViewById(R.id.main_button).performClick();
        idleUntil(activity, true);

        // The whole cache folder goes, while its sibling files folder keeps keep.bin.
        assertFalse(new File(root, "Android/data/com.android.chrome/cache").exists());
        assertFalse(new File(root, "MyJunk").exists());
        assertFalse(new File(root, "EmptyDir").exists());
        assertTrue(new File(root, "Android/data/com.android.chrome/files/keep.bin").exists());
        assertTrue(new File(root, "sina/weibo/w.bin").exists());
        assertTrue(new File(root, "Download/app.apk").exists());
        assertTrue(new File(root, "Movies/big.mp4").exists());
        // Only ticked rows are freed: browser cache 50000 + user junk folder 700 + empty folder
        // 4096 = 54796 bytes, shown as 54.80 kB.
        assertEquals("Freed 54.80 kB", ((TextView) activity.findViewById(R.id.size_text)).getText().toString());
    }

    /** What the scan's background checks send. */
    public static class Heard {
        /**
         * Events in arrival order, a check result as "package=flag" and a found special cache as
         * its path. greenrobot EventBus finds handlers by the public method name onEvent and the
         * parameter type, so both must keep that name.
         */
        final List<String> events = new ArrayList<String>();

        public void onEvent(CheckInstalledEvent event) {
            events.add(event.getPkg() + "=" + event.getFlag());
        }

        public void onEvent(SpecFoundEvent event) {
            events.add(event.getPath());
        }
    }

    /**
     * The label cache and the folders the storage scan remembers live as long as the app does;
     * each test starts as a newly started app.
     */
    @After
    public void forgetSingletons() throws Exception {
        // Robolectric gives each test a fresh application but leaves static fields as they were,
        // so both singletons are dropped by hand.
        for (Class<?> singleton : Arrays.asList(AppLabelCache.class, ScanManager.class)) {
            // The static field is looked up by the name "instance", so renaming it in either class
            // breaks this cleanup; setAccessible allows writing a non-public field.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void filesOverTwoGigabytesKeepTheirSizes() throws Exception {
        // 3L << 30 is 3221225472 bytes, above Integer.MAX_VALUE (2147483647); the int 3 << 30
        // would give -1073741824.
        make("Movies/film.mkv", 3L << 30);
        make("Download/game.apk", 3L << 30);
        make("MyJunk/old.bin", 3L << 30);
        make("Android/data/com.android.chrome/cache/page.bin", 3L << 30);
        make("sina/weibo/w.bin", 3L << 30);
        installChrome();
        ResActivity activity = scanWithJunkFolder("MyJunk");
        Map<String, CacheItem> rows = rows(activity);
        // Each category row is expected to report the full long size, one per kind of item the
        // scan lists.
        assertEquals(3L << 30, rows.get("Big files/film.mkv").getSize());
        assertEquals(3L << 30, rows.get("APK files/game.apk").getSize());
        assertEquals(3L << 30, rows.get("Leftover folders/MyJunk").getSize());
        assertEquals(3L << 30, rows.get("Software caches/com.android.chrome").getSize());
        assertEquals(3L << 30, rows.get("Leftover folders/Weibo").getSize());
    }

    @Test
    public void apkCheckAnswersForAnAppWithoutVersionName() throws Exception {
        // This package leaves versionName null, while the second sets it.
        PackageInfo bare = new PackageInfo();
        bare.packageName = "com.example.bare";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.packageName = bare.packageName;
        PackageInfo named = new PackageInfo();
        named.packageName = "com.example.named";
        named.versionName = "1.0";
        named.applicationInfo = new ApplicationInfo();
        named.applicationInfo.packageName = named.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bare);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(named);
        make("Download/bare.apk", 100);
        make("Download/named.apk", 100);

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // run() executes on the test thread; EventBus's default thread mode delivers onEvent on
        // the posting thread, so the events are in the list when run returns.
        new CheckInstalledAction("checkapk", Arrays.asList(bare.packageName, named.packageName),
                Arrays.asList(root + "/Download/bare.apk", root + "/Download/named.apk")).run();
        EventBus.getDefault().unregister(heard);
        // The package without versionName is expected to get flag 0 and the other flag 1, both
        // answered in input order.
        assertEquals(Arrays.asList("com.example.bare=0", "com.example.named=1"), heard.events);
    }

    @Test
    public void specialCacheCheckOfAPlainFileFindsNothing() throws Exception {
        // A plain file, not a folder, sits at the path the stage names.
        make("chatapp/data", 100);
        AppLabelCache.getInstance().putLabel("com.example.chat", "Chat");

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        new ScanCacheDirAction("checkspec", new StageEvent("/chatapp/data", "cache", "com.example.chat",
                "spec", "Chat")).run();
        EventBus.getDefault().unregister(heard);
        // The test expects neither a found special cache nor an install check result.
        assertTrue(heard.events.isEmpty());
    }

    @Test
    public void skipEndsTheScanWithWhatWasFound() throws Exception {
        // One empty folder gives the scan something to list.
        new File(root, "EmptyDir").mkdirs();
        ActivityController<ResActivity> controller = Robolectric.buildActivity(ResActivity.class).setup();
        ResActivity activity = controller.get();
        // The button is pressed right after setup, while the scan is still running, to skip the
        // rest of it.
        activity.findViewById(R.id.btn_action).performClick();
        idleUntil(activity, false);
        assertEquals(100, activity.scanProgress);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview).getVisibility());
        // The activity goes through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
