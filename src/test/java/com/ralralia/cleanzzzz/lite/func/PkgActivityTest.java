/*
 * Functional tests for the app manager screens and their list loader. They run against packages
 * installed into Robolectric's shadow package manager, with real temp APK files so sizes can be
 * measured. Helpers install packages, reach each pager tab's list, poll the main looper until rows
 * match or sizes load, open menus and drain started intents. The tests cover sort modes and
 * totals, selecting and uninstalling, clearing one app's data through the root helper, the system
 * list's options, and how AppListManager filters apps and splits them into user, sys and sd lists.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkg;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.util.ShellUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PkgActivityTest {

    /** Installs a package whose APK file has the given size, with an empty data folder. */
    static void install(String pkg, String label, int flags, int location, long size, boolean enabled)
            throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.installLocation = location;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = flags;
        pi.applicationInfo.enabled = enabled;
        // The APK is a temp file stretched to size bytes by setLength, so the size the app
        // measures equals size; e.g. 5000 bytes shows as 5.00 kB.
        File apk = File.createTempFile(pkg, ".apk");
        RandomAccessFile file = new RandomAccessFile(apk, "rw");
        file.setLength(size);
        file.close();
        pi.applicationInfo.sourceDir = apk.getPath();
        // The data folder is a new empty temp directory, which dataFile fills later.
        pi.applicationInfo.dataDir = java.nio.file.Files.createTempDirectory(pkg).toString();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /**
     * Their install locations decide which tabs list them in the first test: the system app
     * appears on tab 1, and the auto and prefer-external apps on tab 2.
     */
    static void installFour() throws Exception {
        install("com.example.beta", "Beta", 0, PackageInfo.INSTALL_LOCATION_AUTO, 5000, true);
        install("com.example.alpha", "Alpha", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 3000, true);
        install("com.example.cherry", "Cherry", 0, PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, 9000, true);
        install("com.android.gamma", "Gamma", ApplicationInfo.FLAG_SYSTEM, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 7000, true);
    }

    /**
     * Returns the ListView inside the pager adapter's fragment at index i. The fragment's view
     * must already exist, so call this after setup.
     */
    static ListView page(PkgActivity activity, int i) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        return (ListView) ((FragmentPkg) ((PkgPagerAdapter) pager.getAdapter()).getItem(i)).getView()
                .findViewById(R.id.pkg_list);
    }

    /** Each row's views read "text|text|..." as expected, once the list has settled (20 s at most). */
    static void assertRows(ListView list, int[] views, String... expected) throws Exception {
        List<String> rows = new ArrayList<String>();
        // Polls up to 1000 times at 20 ms. Each pass rebuilds the row strings by binding fresh
        // views for every adapter position, so on timeout the final assertEquals reports the last
        // state seen.
        for (int t = 0; t < 1000 && !rows.equals(Arrays.asList(expected)); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                String text = "";
                for (int id : views) {
                    // Each view's text is followed by |, so a blank status reads as ||.
                    text += ((TextView) row.findViewById(id)).getText() + "|";
                }
                rows.add(text);
            }
        }
        assertEquals(Arrays.asList(expected), rows);
    }

    /** Waits (20 s at most) until the list holds n apps, each with its size. */
    static void loaded(ListView list, int n) throws Exception {
        // Returns once exactly n items report a positive size, or silently after about 20 s, so a
        // later assertion reports the failure.
        for (int t = 0; t < 1000; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            int sized = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                sized += ((AppEntry) list.getAdapter().getItem(i)).getSize() > 0 ? 1 : 0;
            }
            if (sized == n) {
                return;
            }
        }
    }

    static final int[] PKG_ROW = {R.id.pkg_item_label, R.id.pkg_item_size};

    static void menu(PkgActivity activity, int id) {
        activity.findViewById(R.id.btn_menu).performClick();
        // The menu button must be clicked first so the popup exists before its item is looked up.
        activity.popupWindow.getContentView().findViewById(id).performClick();
    }

    static List<String> started(Activity activity) {
        List<String> uris = new ArrayList<String>();
        // Drains every started intent so the next call sees only new ones; sorting makes the
        // result independent of start order.
        for (Intent in; (in = shadowOf(activity).getNextStartedActivity()) != null; ) {
            uris.add(in.getAction() + " " + in.getData());
        }
        java.util.Collections.sort(uris);
        return uris;
    }

    @Test
    public void tabsListTheirAppsWithSizesInTheModesOrder() throws Exception {
        installFour();
        ActivityController<PkgActivity> controller = Robolectric.buildActivity(PkgActivity.class).setup();
        PkgActivity activity = controller.get();
        ListView user = page(activity, 0);
        // Sizes load in the background, so the three user apps must be sized before the sorting is
        // checked.
        loaded(user, 3);

        menu(activity, R.id.mode2);
        // Mode 2 orders by size, largest first.
        assertRows(user, PKG_ROW, "Cherry|9.00 kB|", "Beta|5.00 kB|", "Alpha|3.00 kB|");
        // The total is 9000 + 5000 + 3000 = 17000 bytes, shown as 17.00 kB.
        assertEquals("3 apps, 17.00 kB", ((TextView) activity.findViewById(R.id.pkg_total)).getText().toString());
        menu(activity, R.id.mode1);
        // Mode 1 orders by label from A to Z.
        assertRows(user, PKG_ROW, "Alpha|3.00 kB|", "Beta|5.00 kB|", "Cherry|9.00 kB|");

        // Tab 1 shows only the system app.
        assertRows(page(activity, 1), PKG_ROW, "Gamma|7.00 kB|");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        menu(activity, R.id.mode2);
        // Tab 2 holds the auto and prefer-external apps, sorted by size after switching to it; the
        // internal-only Alpha is left out.
        assertRows(page(activity, 2), PKG_ROW, "Cherry|9.00 kB|", "Beta|5.00 kB|");
        controller.pause().stop().destroy();
    }

    /**
     * Binds a fresh row view for position i and returns its checkbox.
     */
    static CheckBox check(ListView list, int i) {
        return (CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.pkg_item_check);
    }

    @Test
    public void uninstallSendsDeleteForExactlyTheSelectedApps() throws Exception {
        installFour();
        ActivityController<PkgActivity> controller = Robolectric.buildActivity(PkgActivity.class).setup();
        PkgActivity activity = controller.get();
        ListView user = page(activity, 0);
        loaded(user, 3);
        menu(activity, R.id.mode1);
        assertRows(user, PKG_ROW, "Alpha|3.00 kB|", "Beta|5.00 kB|", "Cherry|9.00 kB|");

        // The first modeP checks every row and the second clears them all.
        menu(activity, R.id.modeP);
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(check(user, 0).isChecked(),
                check(user, 1).isChecked(), check(user, 2).isChecked()));
        menu(activity, R.id.modeP);
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(check(user, 0).isChecked(),
                check(user, 1).isChecked(), check(user, 2).isChecked()));
        // Checking rows 0 and 2 selects Alpha and Cherry, so the action must start one delete
        // intent per selected app and none for Beta.
        check(user, 0).performClick();
        check(user, 2).performClick();
        ((View) user.getParent()).findViewById(R.id.pkg_action).performClick();
        assertEquals(Arrays.asList(Intent.ACTION_DELETE + " package:com.example.alpha",
                Intent.ACTION_DELETE + " package:com.example.cherry"), started(activity));

        // a row opens the app's detail dialog, whose uninstall button asks for that app alone
        user.performItemClick(null, 1, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Beta", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        detail.findViewById(R.id.btn_uninstall).performClick();
        // started() already drained the earlier intents, so only Beta's delete is seen here.
        assertEquals(Arrays.asList(Intent.ACTION_DELETE + " package:com.example.beta"), started(activity));
        controller.pause().stop().destroy();
    }

    // a file in a folder of the package's data folder
    static File dataFile(String pkg) throws Exception {
        // Uses the dataDir the package manager holds for pkg, so the file lands in that app's temp
        // data folder.
        File file = new File(RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0).dataDir,
                "files/notes.txt");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void clearDataEmptiesThatAppsDataFolderAlone() throws Exception {
        // The root helper must be registered before the screen binds to it for the clear.
        Device.startRootHelper();
        installFour();
        // beta is the data folder itself, two levels above files/notes.txt.
        final File beta = dataFile("com.example.beta").getParentFile().getParentFile();
        File alpha = dataFile("com.example.alpha");
        ActivityController<PkgActivity> controller = Robolectric.buildActivity(PkgActivity.class).setup();
        PkgActivity activity = controller.get();
        ListView user = page(activity, 0);
        loaded(user, 3);
        menu(activity, R.id.mode1);
        assertRows(user, PKG_ROW, "Alpha|3.00 kB|", "Beta|5.00 kB|", "Cherry|9.00 kB|");

        user.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clearcache).performClick();
        // The clear runs through the helper in the background, so this polls until the folder is
        // empty.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return beta.list().length == 0;
            }
        });
        assertEquals(0, beta.list().length);
        // Alpha's file surviving shows that only Beta's data folder was cleared.
        assertTrue(alpha.exists());
        // Clearing a package that is not installed reports false.
        assertFalse(ShellUtils.runCommand(activity, "pm clear com.example.gone"));
        controller.pause().stop().destroy();
    }

    static final int[] SYS_ROW = {R.id.apml_item_label, R.id.apml_item_status, R.id.apml_item_size};

    static void option(SysPkgActivity activity, int id) {
        activity.findViewById(R.id.btn_menu).performClick();
        // The options dialog exists only after the menu button is clicked.
        activity.dialog.findViewById(id).performClick();
    }

    @Test
    public void systemListOptionsFilterIt() throws Exception {
        ActivityController<PkgActivity> pkg = Robolectric.buildActivity(PkgActivity.class).setup();
        // modeM opens the separate system app list.
        menu(pkg.get(), R.id.modeM);
        assertEquals(SysPkgActivity.class.getName(),
                shadowOf(pkg.get()).getNextStartedActivity().getComponent().getClassName());
        pkg.pause().stop().destroy();

        install("com.example.alpha", "Alpha", 0, PackageInfo.INSTALL_LOCATION_AUTO, 3000, true);
        install("com.example.delta", "Delta", 0, PackageInfo.INSTALL_LOCATION_AUTO, 4000, false);
        install("com.example.echo", "Echo", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_AUTO, 5000, true);
        install("com.android.gamma", "Gamma", ApplicationInfo.FLAG_SYSTEM, PackageInfo.INSTALL_LOCATION_AUTO, 7000, true);
        ActivityController<SysPkgActivity> controller = Robolectric.buildActivity(SysPkgActivity.class).setup();
        SysPkgActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.pkg_list);
        // By default the disabled Delta is hidden. Echo shows the SD card status, Gamma shows
        // System, and Alpha has none.
        assertRows(list, SYS_ROW, "Alpha||3.00 kB|", "Echo|SD card|5.00 kB|", "Gamma|System|7.00 kB|");
        option(activity, R.id.apmm_option_show_disabled);
        assertRows(list, SYS_ROW, "Alpha||3.00 kB|", "Delta|Disabled|4.00 kB|", "Echo|SD card|5.00 kB|",
                "Gamma|System|7.00 kB|");
        option(activity, R.id.apmm_option_show_system);
        option(activity, R.id.apmm_option_show_inside);
        // After these two options only Alpha and the now-shown Delta remain.
        assertRows(list, SYS_ROW, "Alpha||3.00 kB|", "Delta|Disabled|4.00 kB|");

        // a row's actions: App info, uninstall
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.app_settings).performClick();
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.app_uninstall).performClick();
        // Both actions target Delta at row 1. Once sorted, the delete intent comes before the
        // settings one.
        assertEquals(Arrays.asList(Intent.ACTION_DELETE + " package:com.example.delta",
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.example.delta"), started(activity));
        controller.pause().stop().destroy();
    }

    /**
     * Collects the labels of an ItemList's app entries, sorted so the comparison ignores list
     * order.
     */
    static List<String> labels(ItemList list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            labels.add(((AppEntry) list.get(i).getItem()).getLabel());
        }
        java.util.Collections.sort(labels);
        return labels;
    }

    @Test
    public void aFilterAfterAClearedOneListsTheMatchingApps() throws Exception {
        installFour();
        // start and then reload begin loading the user list; the loop below idles the main looper
        // until three apps are counted.
        AppListManager manager = new AppListManager(RuntimeEnvironment.getApplication(), "user");
        manager.start();
        manager.reload();
        for (int t = 0; t < 1000 && manager.getCount() < 3; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manager.setFilter(null);
        // A null filter comes first, so this checks that a filter still applies after one was
        // cleared. ALP in capitals is expected to match Alpha, so matching ignores case.
        manager.setFilter("ALP");
        for (int t = 0; t < 1000 && manager.getCount() != 1; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manager.stop();
        assertEquals(1, manager.getCount());
        assertEquals("Alpha", manager.getItemAt(0).getLabel());
    }

    @Test
    public void appsLandInTheirLists() throws Exception {
        // Each APK is 1 byte, which is enough for a positive size.
        install("com.example.auto", "Auto", 0, PackageInfo.INSTALL_LOCATION_AUTO, 1, true);
        install("com.example.external", "External", 0, PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, 1, true);
        install("com.example.internal", "Internal", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1, true);
        install("com.example.unset", "Unset", 0, PackageInfo.INSTALL_LOCATION_UNSPECIFIED, 1, true);
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1, true);
        install("com.android.core", "com.android.core", ApplicationInfo.FLAG_SYSTEM, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1, true);
        AppListManager manager = new AppListManager(RuntimeEnvironment.getApplication(), "user");
        manager.start();
        manager.reload();
        // Waits for the sd list to reach its two apps, the last list the assertions need.
        for (int t = 0; t < 1000 && manager.getListByType("sd").size() < 2; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manager.stop();
        // Every non-system app is a user app, whatever its install location.
        assertEquals(Arrays.asList("Auto", "External", "Internal", "Unset"), labels(manager.getListByType("user")));
        // Of the two system apps only Settings is expected; com.android.core, whose label equals
        // its package name, is not.
        assertEquals(Arrays.asList("Settings"), labels(manager.getListByType("sys")));
        // Only the auto and prefer-external apps land in the sd list; internal-only and
        // unspecified ones do not.
        assertEquals(Arrays.asList("Auto", "External"), labels(manager.getListByType("sd")));
    }
}
