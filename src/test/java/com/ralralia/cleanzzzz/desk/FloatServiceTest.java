package com.ralralia.cleanzzzz.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.desk.turbokey.MsgBoxActivity;
import com.ralralia.cleanzzzz.desk.view.CleanView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.SpeedActivity;
import com.ralralia.cleanzzzz.lite.func.InstallApkActivity;
import com.ralralia.cleanzzzz.lite.func.InstallDetailsActivity;
import com.ralralia.cleanzzzz.lite.func.PkgActivity;
import com.ralralia.cleanzzzz.lite.func.UninstallDetailsActivity;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.notify.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
    private ServiceController<FloatService> controller;

    @Before
    public void setUp() throws Exception {
        // the notification helper is the app's one singleton; each test has an app of its own
        Field f = NotificationHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 4000L << 20;
        mem.availMem = 1000L << 20;
        shadowOf(am).setMemoryInfo(mem);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private FloatService start(Intent intent) {
        controller = Robolectric.buildService(FloatService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    // an installed app, running in its own process
    private void running(String pkg, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(4);
        shadowOf(app.getPackageManager()).installPackage(info);
        processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg }));
        shadowOf(am).setProcesses(processes);
    }

    // a home app, and the given package's activity on top
    private void onTop(String pkg) {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.home";
        home.activityInfo.name = "com.home.Launcher";
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(intent, "com.home");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, home);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(am).setTasks(Arrays.asList(task));
    }

    private static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void bootStartsServiceAndItsNotificationShowsMemoryAndStartsItsButtons() throws Exception {
        new BootBroadReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatService.class.getName(), started.getComponent().getClassName());
        start(started);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        View views = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("75%", ((TextView) views.findViewById(R.id.tv_speed)).getText().toString());

        // the settings' style and switch
        PrefsStore.setNotifyStyle(2);
        app.sendBroadcast(new Intent("ACTION_NOTIFY_UPDATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.layout.notify_style2, shadowOf(nm).getNotification(1).contentView.getLayoutId());
        PrefsStore.setNotifyStatus(false);
        app.sendBroadcast(new Intent("ACTION_NOTIFY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(nm).getNotification(1));

        // camera, dial and messages go through the service's start command
        views.findViewById(R.id.layout_cam).performClick();
        views.findViewById(R.id.layout_call).performClick();
        views.findViewById(R.id.layout_clock).performClick();
        String[] opened = { "android.media.action.STILL_IMAGE_CAMERA", Intent.ACTION_DIAL, Intent.ACTION_MAIN };
        for (String action : opened) {
            controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
            assertEquals(action, shadowOf(app).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void ballShowsOverHomeWhileSwitchedOnAndItsTapOpensPanel() throws Exception {
        PrefsStore.setDeskFloat("true");
        onTop("com.home");
        FloatService service = start(new Intent());
        assertTrue(service.floatWindow.isShowing());
        final TextView ball = (TextView) windows().get(0);
        waitFor(() -> {
            tick();
            return "75%".equals(ball.getText().toString());
        });

        onTop("com.other");
        tick();
        assertFalse(service.floatWindow.isShowing());
        onTop("com.home");
        app.sendBroadcast(new Intent("ACTION_SPIN_REMOVE"));
        tick();
        assertFalse(service.floatWindow.isShowing());
        app.sendBroadcast(new Intent("ACTION_SPIN_SETTING"));
        tick();
        assertTrue(service.floatWindow.isShowing());

        ball.performClick();
        assertTrue(service.bubbleView.isShowing());
        assertFalse(service.floatWindow.isShowing());
    }

    @Test
    public void panelCleanKillsAllButWhitelistedAndReportsThenBallReturns() throws Exception {
        PrefsStore.setDeskFloat("true");
        PrefsStore.saveJoinedList("pwhite2", Arrays.asList("com.white"));
        running("com.white", 301);
        running("com.panel", 302);
        onTop("com.home");
        final FloatService service = start(new Intent());
        ((TextView) windows().get(0)).performClick();
        final CleanFloatView panel = service.bubbleView;
        TextView memory = (TextView) panel.findViewById(R.id.memo_size);
        waitFor(() -> panel.task.getCount() == 1 && " 75%".equals(memory.getText().toString()));

        panel.findViewById(R.id.circle_fab).performClick();
        waitFor(() -> service.floatWindow.isShowing());
        assertFalse(panel.isShowing());
        assertEquals("com.panel", shadowOf(am).getBackgroundPackage());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.msg_clean_finished, 1, "")
                .substring(0, 5)));
    }

    @Test
    public void panelTogglesSwitchWifiRingerBrightnessAndBackOrShortcutClosesIt() throws Exception {
        PrefsStore.setDeskFloat("true");
        onTop("com.home");
        FloatService service = start(new Intent());
        ((TextView) windows().get(0)).performClick();
        CleanFloatView panel = service.bubbleView;

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        panel.findViewById(R.id.btn_wifi).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        panel.findViewById(R.id.float_toggle_sound).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        panel.findViewById(R.id.btn_power).performClick();
        assertEquals(125, AppVersion.getBrightness(app));

        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(panel.isShowing());
        assertTrue(service.floatWindow.isShowing());
        ((TextView) windows().get(0)).performClick();
        service.bubbleView.findViewById(R.id.ic_pkg).performClick();
        assertFalse(service.bubbleView.isShowing());
        assertEquals(PkgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOffCleanRunsWhileSwitchedOnAndSparesOwnWhitelistedLockedAndRecentApps() throws Exception {
        PrefsStore.setDeskScreen("true");
        PrefsStore.saveJoinedList("pwhite2", Arrays.asList("com.white"));
        PrefsStore.saveJoinedList("plock", Arrays.asList("com.locked"));
        processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 400,
                new String[] { app.getPackageName() }));
        running("com.white", 401);
        running("com.locked", 402);
        running("com.recent", 403);
        running("com.other", 404);
        start(new Intent());
        // the panel's clean of com.recent a moment ago
        app.sendBroadcast(new Intent("ACTION_UPDATE_PKGMEM").putExtra("pkgname", "com.recent")
                .putExtra("pkgtime", System.currentTimeMillis()));

        app.sendBroadcast(new Intent("ACTION_SCREEN_OFF"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(404));

        app.sendBroadcast(new Intent("ACTION_SCREEN_ON"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> ShadowProcess.wasKilled(404));
        for (int pid = 400; pid < 404; pid++) {
            assertFalse(ShadowProcess.wasKilled(pid));
        }
    }

    @Test
    public void notificationBoostCleansOverHomeShowsResultAndEnds() throws Exception {
        running("com.boosted", 501);
        onTop("com.home");
        start(new Intent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getNotification(1).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_speed).performClick();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        final TextView status = (TextView) ((CleanView) windows().get(1)).getChildAt(0);
        waitFor(() -> windows().isEmpty());
        assertEquals("com.boosted", shadowOf(am).getBackgroundPackage());
        assertEquals(app.getString(R.string.msg_clean_finished, 1, Formatter.formatFileSize(app, 0)),
                status.getText().toString());
    }

    @Test
    public void destroyedWhileItsWindowsShowLeavesNoneBehind() throws Exception {
        // the boost's meter and status over home
        onTop("com.home");
        start(new Intent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getNotification(1).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_speed).performClick();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(2, windows().size());
        controller.destroy();
        assertTrue(windows().isEmpty());

        // the panel, with the ball switched on
        PrefsStore.setDeskFloat("true");
        start(new Intent());
        ((TextView) windows().get(0)).performClick();
        assertTrue(controller.get().bubbleView.isShowing());
        controller.destroy();
        controller = null;
        assertTrue(windows().isEmpty());
    }

    @Test
    public void installOffersToDeleteItsApkAndRemovalItsLeftFolder() throws Exception {
        File apk = new File(PathUtil.getSdcardPath(), "Download/cleaner.apk");
        apk.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        File left = new File(PathUtil.getSdcardPath(), "UCDownloads/video.tmp");
        left.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(left);
        out.write(new byte[2048]);
        out.close();
        start(new Intent());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && InstallApkActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Robolectric.buildActivity(InstallApkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.prompt_ok).performClick();
        assertFalse(apk.exists());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.UCMobile")));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallDetailsActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(left.getParentFile().getPath(), prompt.getStringExtra("path"));
        assertEquals(2048, prompt.getLongExtra("size", 0));
        Robolectric.buildActivity(UninstallDetailsActivity.class, prompt).setup().get()
                .findViewById(R.id.prompt_ok).performClick();
        assertFalse(left.getParentFile().exists());

        // with "move" switched on, an app that may move to the SD card
        app.sendBroadcast(new Intent("ACTION_APK_MOVEON"));
        PackageInfo movable = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        movable.packageName = "com.movable";
        movable.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        shadowOf(app.getPackageManager()).installPackage(movable);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.movable")));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallDetailsActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("com.movable", prompt.getStringExtra("pkgname"));
    }

    private static String boxText(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void speedModeBoostsThenShowsResultAndOpensDialer() throws Exception {
        PrefsStore.setNeedBoost(true);
        running("com.speed", 601);
        start(new Intent());
        controller.withIntent(new Intent().putExtra("type", 5)).startCommand(0, 2);
        Intent speed = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeedActivity.class.getName(), speed.getComponent().getClassName());
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class, speed).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals("com.speed", shadowOf(am).getBackgroundPackage());
        assertEquals(app.getString(R.string.main_clean), boxText(activity));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void shortcutBoostShowsWhatWasFreedAndCloses() throws Exception {
        running("com.shortcut", 701);
        MsgBoxActivity activity = Robolectric.buildActivity(MsgBoxActivity.class).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals("com.shortcut", shadowOf(am).getBackgroundPackage());
        assertEquals(app.getString(R.string.msg_clean_finished, 1, Formatter.formatFileSize(app, 0)), boxText(activity));
    }
}
