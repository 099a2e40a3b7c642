/*
 * Robolectric tests of the main screen, reached as the launcher reaches it: through GuideActivity,
 * which starts MainActivity and finishes. Most tests first set up a device with memory, StatFs
 * storage sizes and battery temperature. They check the percentages shown, where each button, menu
 * entry and key leads, the update badge and dialog, the storage dialog, the boost's kills and the
 * double back press. Choreographer frames are paused and main-looper time is moved forward in
 * small steps while polling. Kills are recorded by an ActivityManager shadow installed through
 * @Config.
 */
package com.ralralia.cleanzzzz.lite.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralia.cleanzzzz.desk.FloatService;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.AboutActivity;
import com.ralralia.cleanzzzz.lite.func.CpuMonitorActivity;
import com.ralralia.cleanzzzz.lite.func.Device;
import com.ralralia.cleanzzzz.lite.func.DiskInfoActivity;
import com.ralralia.cleanzzzz.lite.func.FeedbackActivity;
import com.ralralia.cleanzzzz.lite.func.PkgActivity;
import com.ralralia.cleanzzzz.lite.func.PriActivity;
import com.ralralia.cleanzzzz.lite.func.ProcessActivity;
import com.ralralia.cleanzzzz.lite.func.ResActivity;
import com.ralralia.cleanzzzz.lite.func.SettingActivity;
import com.ralralia.cleanzzzz.lite.func.WebViewActivity;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import vendorserver.VendorServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainActivityTest.KillShadow.class)
public class MainActivityTest {

    /** Robolectric's ActivityManager, recording each kill. */
    @Implements(ActivityManager.class)
    public static class KillShadow extends ShadowActivityManager {
        /**
         * A static list shared by every shadow instance, wrapped in a synchronized list so that
         * adding and reading from different threads are serialized.
         */
        static final List<String> killed = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        @Override
        protected void killBackgroundProcesses(String pkg) {
            // Records the package without calling the superclass, so Robolectric's own record of
            // background kills is not updated.
            killed.add(pkg);
        }
    }

    @Rule
    public final VendorServerRule server = new VendorServerRule();

    /**
     * The application context behind every system service, preference and package the tests set
     * up.
     */
    private final Context app = Device.app();

    // frames come only as the clock moves (the idle ring turns for as long as the screen shows),
    // so waits move it a frame at a time
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    // 4 GB of memory with 1 GB free (75 % used); storage of 1,000,000 blocks with 400,000 free
    // (60 % used); the battery at 31.5 degrees
    private void device() {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // Shifting by 30 gives 4 and 1 GiB; the long literals matter, because 4 << 30 in int
        // arithmetic overflows to 0.
        mem.totalMem = 4L << 30;
        mem.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        // Arguments are total, free and available blocks; with the 4096-byte block size assumed
        // below, the total is 4,096,000,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 400000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 400000, 400000);
        // BatteryManager reports temperature in tenths of a degree; the broadcast is sticky, so a
        // receiver registered later still gets it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds, each sleeping 10 ms of real time for background threads and moving
        // the looper clock 20 ms (at most about 20 s of looper time); it returns without failing
        // on timeout.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects visible text depth first, each piece followed by " | "; a view that is not visible
     * skips its whole subtree.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // the launcher's activity, after its second: the main screen it started
    private MainActivity start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The launcher entry must resolve to GuideActivity before anything else.
        assertEquals(GuideActivity.class.getName(), found.get(0).activityInfo.name);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A second of looper time lets the guide start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // MainActivity is built from the very intent the guide sent.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The percent is split across two views, "7" and "5"; waiting on internal_space as
                // well ensures the storage figure has also been filled.
                return text(main, R.id.boost_percent).equals("7") && text(main, R.id.boost_percent_half).equals("5")
                        && text(main, R.id.internal_space).length() > 0;
            }
        });
        return main;
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        device();
        MainActivity main = start();
        assertEquals("75", text(main, R.id.boost_percent) + text(main, R.id.boost_percent_half));
        // 60% comes from 400,000 free of 1,000,000 blocks, that is 600,000 used.
        assertEquals("60%", text(main, R.id.internal_space));
        Device.snapshot(main, "main-screen");
        StringBuilder out = new StringBuilder();
        texts(main.getWindow().getDecorView(), out);
        // Prints the visible texts for a reader; nothing is asserted on them.
        System.out.println("main screen: " + out);
    }

    private static String opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what its own click
        // started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String fromMenu(MainActivity main, int id) {
        main.findViewById(R.id.gun_menu).performClick();
        View menu = shadowOf(Device.app()).getLatestPopupWindow().getContentView();
        menu.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A menu entry that leaves the app has no component, so its data URI is returned instead,
        // as for the market entry.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void eachJobOpensItsScreen() throws Exception {
        device();
        MainActivity main = start();
        // Starting the main screen also starts FloatService.
        assertEquals(FloatService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(ResActivity.class.getName(), opened(main, R.id.button_resource));
        assertEquals(PkgActivity.class.getName(), opened(main, R.id.button_software));
        assertEquals(PriActivity.class.getName(), opened(main, R.id.button_priority));
        assertEquals(ProcessActivity.class.getName(), opened(main, R.id.button_process));
        assertEquals(CpuMonitorActivity.class.getName(), opened(main, R.id.cpu_info));
        assertEquals(CpuMonitorActivity.class.getName(), opened(main, R.id.cputemp));
        assertEquals(DiskInfoActivity.class.getName(), opened(main, R.id.app_info));
        assertEquals(SettingActivity.class.getName(), fromMenu(main, R.id.main_menu_settings));
        assertEquals(AboutActivity.class.getName(), fromMenu(main, R.id.main_menu_about));
        assertEquals(FeedbackActivity.class.getName(), fromMenu(main, R.id.main_menu_feedback));
        assertEquals("market://details?id=com.ralralia.cleanzzzz.lite", fromMenu(main, R.id.main_menu_market));
        assertEquals(WebViewActivity.class.getName(), fromMenu(main, R.id.main_menu_recommend));
        // The hardware menu key leads to settings, the same as the menu entry.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // first run: the launcher got both shortcuts
        int shortcuts = 0;
        for (Intent sent : shadowOf(Device.app()).getBroadcastIntents()) {
            // Counts every broadcast with the launcher's install-shortcut action; exactly two are
            // expected.
            shortcuts += "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()) ? 1 : 0;
        }
        assertEquals(2, shortcuts);
        // without a network the update check only says so
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fromMenuNoScreen(main, R.id.main_menu_check_update);
        assertEquals(main.getString(R.string.niceupdate_no_network_1), ShadowToast.getTextOfLatestToast());
    }

    private static void fromMenuNoScreen(MainActivity main, int id) {
        main.findViewById(R.id.gun_menu).performClick();
        shadowOf(Device.app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void updateEntryShowsTheOfferedVersion() throws Exception {
        // The server offers 9.9.9 and the stored web version is the same, as if an earlier check
        // had already seen it.
        server.offerVersion("9.9.9");
        PrefsStore.setWebVersion("9.9.9");
        device();
        MainActivity main = start();
        // a version newer than this one, seen by an earlier check, puts the badge on the menu
        assertEquals(View.VISIBLE, main.findViewById(R.id.gun_badge).getVisibility());
        fromMenuNoScreen(main, R.id.main_menu_update);
        // The update entry first shows a waiting dialog; the wait ends once a different dialog
        // becomes the latest.
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != waiting;
            }
        });
        assertFalse(waiting.isShowing());
        // The new dialog shows the version the server offered.
        assertEquals("9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void storageDialogShowsTheStatFsSizes() throws Exception {
        device();
        // External storage is registered again as 500,000 blocks with 100,000 free, replacing
        // device()'s figures for that path; internal storage stays at 1,000,000 with 400,000 free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 500000, 100000, 100000);
        final MainActivity main = start();
        main.findViewById(R.id.internal_space).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        StringBuilder out = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        // The block size is taken as 4096 bytes, Robolectric's StatFs default.
        long block = 4096;
        // Internal used over total: 600,000 of 1,000,000 blocks.
        assertTrue(out.toString(), out.toString().contains(Formatter.formatFileSize(main, 600000 * block) + "/" + Formatter.formatFileSize(main, 1000000 * block)));
        // External used over total: 400,000 of 500,000 blocks.
        assertTrue(out.toString(), out.toString().contains(Formatter.formatFileSize(main, 400000 * block) + "/" + Formatter.formatFileSize(main, 500000 * block)));
    }

    private void running(String pkg, int pid, List<ActivityManager.RunningAppProcessInfo> list) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label comes from the pid, so each app gets a distinct name such as "App 101".
        info.applicationInfo.nonLocalizedLabel = "App " + pid;
        Device.pm().installPackage(info);
        list.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg }));
    }

    @Test
    public void boostClosesTheBackgroundAppsButTheWhitelisted() throws Exception {
        device();
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        running("com.example.game", 101, list);
        running("com.example.chat", 102, list);
        running("com.android.settings", 103, list);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
        final MainActivity main = start();
        // the first run whitelists the installed apps that the shipped list names
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefsStore.getWhiteInit() == 1;
            }
        });
        main.findViewById(R.id.boost_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.status_text).contains("closed");
            }
        });
        // Only game and chat are killed, in list order; com.android.settings is also running and
        // installed but is spared.
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), KillShadow.killed);
        // The status text begins with the number of apps closed.
        assertTrue(text(main, R.id.status_text), text(main, R.id.status_text).startsWith("2 apps closed"));
    }

    private static void back(MainActivity main) {
        // Down then up, as a real press sends both.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void secondBackWithinThreeSecondsExits() throws Exception {
        device();
        MainActivity main = start();
        back(main);
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        // 3.1 s of looper time passes, beyond the three-second window, so the next press starts
        // over and shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        back(main);
        assertFalse(main.isFinishing());
        // One toast for each press that opened a window.
        assertEquals(2, ShadowToast.shownToastCount());
        back(main);
        // A press within the window finishes the activity.
        assertTrue(main.isFinishing());
    }
}
