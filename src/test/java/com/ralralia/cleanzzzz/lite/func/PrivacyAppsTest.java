/*
 * Robolectric tests for three app-list screens. The permission list gets its apps through intent
 * extras; the test checks select-all and uninstall, then checks that the list survives an activity
 * restart. The services screen lists user and system apps in two adapters, with service, running
 * and disabled counts taken from a seeded PackageManager and ActivityManager shadow, and picks up
 * changes on refresh. The actions screen lists apps that have boot receivers and shows the event
 * in a dialog.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppInfo;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyAppsTest {

    private static AppEntry app(String pkg, String label) {
        AppEntry app = new AppEntry();
        app.setPackageName(pkg);
        app.setLabel(label);
        // Each entry's key is "pkg:" plus its package name, e.g. "pkg:com.example.chat".
        app.setKey("pkg:" + pkg);
        return app;
    }

    @Test
    public void permissionListSelectsAllUninstallsAndKeepsItsAppsOnRestart() throws Exception {
        // The size extra must match the number of pkgN extras; here pkg0 and pkg1 give 2 rows.
        Intent intent = new Intent(Device.app(), PermissionAppsActivity.class).putExtra("kind", "permission")
                .putExtra("size", 2).putExtra("name", "Apps that read your messages")
                .putExtra("pkg0", app("com.example.chat", "Chat")).putExtra("pkg1", app("com.example.mail", "Mail"));
        ActivityController<PermissionAppsActivity> controller =
                Robolectric.buildActivity(PermissionAppsActivity.class, intent).setup();
        PermissionAppsActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Apps that read your messages", ((TextView) activity.findViewById(R.id.tv_title)).getText());

        activity.findViewById(R.id.checkall).performClick();
        ShadowLooper.idleMainLooper();
        Device.snapshot(activity, "PermissionAppsActivity");
        activity.findViewById(R.id.btn_uninstall).performClick();
        // Uninstall starts one activity per selected app with data "package:<name>". The two
        // intents are compared as sets because their order is not asserted.
        String first = shadowOf(activity).getNextStartedActivity().getDataString();
        String second = shadowOf(activity).getNextStartedActivity().getDataString();
        assertEquals(new TreeSet<String>(Arrays.asList("package:com.example.chat", "package:com.example.mail")),
                new TreeSet<String>(Arrays.asList(first, second)));

        // A full stop and restart cycle must still leave both rows in the list.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
    }

    private static void installWithServices(String pkg, boolean system, String... services) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // System apps go to the second adapter and all others to the first, as asserted below.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.services = new ServiceInfo[services.length];
        for (int i = 0; i < services.length; i++) {
            info.services[i] = new ServiceInfo();
            info.services[i].packageName = pkg;
            info.services[i].name = services[i];
            // Each service points at the package's one ApplicationInfo, so all of them share its
            // flags.
            info.services[i].applicationInfo = info.applicationInfo;
        }
        Device.pm().installPackage(info);
    }

    private static void setRunning(String pkg, String service) {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(pkg, service);
        ActivityManager am = (ActivityManager) Device.app().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow's whole running-service list is replaced by this single entry, so a later
        // call stops the earlier service from counting as running.
        shadowOf(am).setServices(Arrays.asList(running));
    }

    @Test
    public void servicesScreenListsUserAndSystemAppsAndRefreshes() throws Exception {
        installWithServices("com.example.music", false, "com.example.music.Player", "com.example.music.Sync");
        installWithServices("com.example.phone", true, "com.example.phone.Dialer");
        // An app with no services; the user adapter's count of 1 shows that it is not listed.
        installWithServices("com.example.notes", false);
        // Disabling Sync gives music a disabled count of 1 next to its running Player.
        Device.app().getPackageManager().setComponentEnabledSetting(
                new ComponentName("com.example.music", "com.example.music.Sync"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        setRunning("com.example.music", "com.example.music.Player");
        final BackstageServiceActivity activity = Robolectric.buildActivity(BackstageServiceActivity.class)
                .setup().get();
        // Adapter 0 holds the user apps and adapter 1 the system apps.
        final ListAdapter user = activity.adapterHelper.getAdapter(0);
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return user.getCount() > 0;
            }
        });
        Device.snapshot(activity, "BackstageServiceActivity");
        assertEquals(1, user.getCount());
        AppInfo music = (AppInfo) user.getItem(0);
        assertEquals("com.example.music", music.getApplicationInfo().packageName);
        assertEquals(2, music.getServices().size());
        assertEquals(1, music.getRunningCount());
        assertEquals(1, music.getDisabledCount());
        ListAdapter system = activity.adapterHelper.getAdapter(1);
        assertEquals(1, system.getCount());
        assertEquals(0, ((AppInfo) system.getItem(0)).getRunningCount());

        // Because setRunning replaces the list, after refresh the phone's Dialer counts as running
        // (1) and music's Player no longer does (0).
        setRunning("com.example.phone", "com.example.phone.Dialer");
        activity.findViewById(R.id.id_refresh).performClick();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((AppInfo) activity.adapterHelper.getAdapter(1).getItem(0)).getRunningCount() == 1;
            }
        });
        assertEquals(1, ((AppInfo) activity.adapterHelper.getAdapter(1).getItem(0)).getRunningCount());
        assertEquals(0, ((AppInfo) activity.adapterHelper.getAdapter(0).getItem(0)).getRunningCount());
    }

    @Test
    public void actionsScreenListsTheAppsWithReceiversAndShowsTheirActions() throws Exception {
        Device.installBootApp("com.example.alarm", "Alarm", "com.example.alarm.Boot");
        final ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.action_list);
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alarm", ((AppEntry) list.getAdapter().getItem(0)).getLabel());
        Device.snapshot(activity, "ActionActivity");
        // The dialog for the clicked app names the broadcast its receiver listens for; for a boot
        // receiver that text contains "Boot completed".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txtPermission)).getText().toString().contains("Boot completed"));
    }
}
