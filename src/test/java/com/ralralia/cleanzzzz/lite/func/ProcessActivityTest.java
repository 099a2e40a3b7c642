/*
 * Robolectric tests for the running-process screen. A custom ActivityManager shadow reports each
 * process's memory by pid and records every kill. Each test installs packages and publishes them
 * as running processes, then builds ProcessActivity and polls the main looper until the list holds
 * the expected number of rows. The tests then drive row check boxes, lock buttons and info dialogs
 * and the close button. They check the rows, the memory totals formatted by Formatter, the kills,
 * and the lock and whitelist state kept in PrefsStore across rescans.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.action.ListProcessesAction;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessActivityTest.MemoryShadow.class)
public class ProcessActivityTest {

    /** Robolectric's ActivityManager plus per-process private dirty memory and a record of every kill. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        /**
         * Maps pid to kilobytes, reported below as dalvikPrivateDirty; static, so clear() empties
         * it before each test.
         */
        static final Map<Integer, Integer> kb = new HashMap<Integer, Integer>();
        /**
         * A synchronized list because the activity's work may add kills while the test thread
         * reads them; also emptied before each test.
         */
        static final List<String> killed = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] out = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                out[i] = new Debug.MemoryInfo();
                // A pid with no entry reports 0 KB.
                out[i].dalvikPrivateDirty = kb.containsKey(pids[i]) ? kb.get(pids[i]) : 0;
            }
            return out;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String pkg) {
            // Records the package instead of killing anything, so tests can compare the set and
            // size of kills.
            killed.add(pkg);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();

    @Before
    public void clear() {
        MemoryShadow.kb.clear();
        MemoryShadow.killed.clear();
    }

    // installs the package (label = its last part) and lists it as running with that much memory
    private void running(String pkg, int pid, int memoryKb) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is the text after the last dot, e.g. "com.list.one" gives "one".
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(context.getPackageManager()).installPackage(info);
        // The process is added to the instance list, and publish() pushes the whole list again, so
        // later calls keep earlier processes.
        processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg }));
        MemoryShadow.kb.put(pid, memoryKb);
        publish();
    }

    private void publish() {
        // Replaces the shadow's running processes with the current list; a test can remove an
        // entry and republish to make a process disappear.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private static ListView list(ProcessActivity activity) {
        return (ListView) activity.findViewById(R.id.process_list);
    }

    // lets the scan run until the list holds that many rows and the progress dialog is gone
    private static void await(ProcessActivity activity, int rows) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, each idling the main looper so posted
        // results apply. The loop stops once the row count matches and progressDialog is null, and
        // the assertion after it fails if time ran out.
        for (int i = 0; i < 250 && (list(activity).getAdapter().getCount() != rows || activity.progressDialog != null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list(activity).getAdapter().getCount());
    }

    private static View row(ProcessActivity activity, String pkg) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AppItem) list.getAdapter().getItem(i)).getPackageName().equals(pkg)) {
                // Builds a fresh row view through the adapter, so clicks on its controls run the
                // adapter's own listeners. Returns null if the package is not listed.
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean checked(ProcessActivity activity, String pkg) {
        return ((CheckBox) row(activity, pkg).findViewById(R.id.process_item_check)).isChecked();
    }

    private String size(long kb) {
        // formatFileSize takes bytes, so kilobytes are multiplied by 1024.
        return Formatter.formatFileSize(context, kb * 1024);
    }

    @Test
    public void listsRunningAppsNotWhitelistedWithTheirMemory() throws InterruptedException {
        // The whitelisted package is left out, so only 2 of the 3 running apps are listed.
        PrefsStore.saveJoinedList("pwhite2", Arrays.asList("com.list.white"));
        running("com.list.white", 201, 1000);
        running("com.list.one", 202, 2048);
        running("com.list.two", 203, 4096);
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        ProcessActivity activity = controller.get();
        await(activity, 2);

        assertEquals("one", text(row(activity, "com.list.one"), R.id.process_item_label));
        assertEquals(size(2048), text(row(activity, "com.list.one"), R.id.process_item_memory));
        assertEquals(size(4096), text(row(activity, "com.list.two"), R.id.process_item_memory));
        // Total and selected are both 2048 + 4096 = 6144 KB, since every listed row starts
        // checked.
        assertEquals(activity.getString(R.string.process_total, size(6144)), text(activity.getWindow().getDecorView(), R.id.process_total));
        assertEquals(activity.getString(R.string.process_selected, size(6144)), text(activity.getWindow().getDecorView(), R.id.process_selected));
        controller.destroy();
    }

    @Test
    public void closingKillsTheSelectedAndShowsTheFreedSum() throws InterruptedException {
        running("com.close.one", 301, 1024);
        running("com.close.two", 302, 2048);
        running("com.close.kept", 303, 4096);
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        ProcessActivity activity = controller.get();
        await(activity, 3);
        // Unchecking kept (4096) leaves one and two selected: 1024 + 2048 = 3072 KB.
        row(activity, "com.close.kept").findViewById(R.id.process_item_check).performClick();
        assertFalse(checked(activity, "com.close.kept"));
        assertEquals(activity.getString(R.string.process_selected, size(3072)), text(activity.getWindow().getDecorView(), R.id.process_selected));

        assertEquals(activity.getString(R.string.res_done_size, size(3072)), closeSelected(activity));
        assertEquals(new HashSet<String>(Arrays.asList("com.close.one", "com.close.two")), new HashSet<String>(MemoryShadow.killed));
        // The size check catches a package killed twice, which the set comparison above would
        // hide.
        assertEquals(2, MemoryShadow.killed.size());
        // Closed apps leave the list; only the unchecked one remains.
        assertEquals(1, list(activity).getAdapter().getCount());
        controller.destroy();
    }

    // taps "Close selected" and waits for the freed total it shows
    private static String closeSelected(ProcessActivity activity) throws InterruptedException {
        activity.findViewById(R.id.process_clean).performClick();
        TextView freed = (TextView) activity.findViewById(R.id.process_freed);
        // Waits up to 100 rounds of 20 ms for the freed label to gain text.
        for (int i = 0; i < 100 && freed.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return freed.getText().toString();
    }

    @Test
    public void anAppJustWhitelistedIsNotClosedWithTheSelected() throws InterruptedException {
        running("com.white.one", 601, 1024);
        running("com.white.two", 602, 2048);
        running("com.white.three", 603, 4096);
        running("com.white.kept", 604, 8192);
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        ProcessActivity activity = controller.get();
        await(activity, 4);
        // Whitelisting from the row's info dialog removes the row, so the list drops from 4 to 3.
        row(activity, "com.white.kept").findViewById(R.id.process_item_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_whitelist).performClick();
        await(activity, 3);

        // Only the three still listed are closed: 1024 + 2048 + 4096 = 7168 KB; the 8192 KB
        // whitelisted app is neither freed nor killed.
        assertEquals(activity.getString(R.string.res_done_size, size(7168)), closeSelected(activity));
        assertEquals(new HashSet<String>(Arrays.asList("com.white.one", "com.white.two", "com.white.three")),
                new HashSet<String>(MemoryShadow.killed));
        controller.destroy();
    }

    @Test
    public void appsListedAgainByTheFloatingBallAreClosedAndLeaveTheList() throws Exception {
        running("com.again.one", 701, 1024);
        running("com.again.two", 702, 2048);
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        ProcessActivity activity = controller.get();
        await(activity, 2);
        // the floating ball's periodic process list, untagged like its own task queue's
        ListProcessesAction ball = new ListProcessesAction("service");
        ball.setContentCode("");
        ball.run();

        // The close still frees both apps' 3072 KB after the ball's listing, and both rows are
        // then gone.
        assertEquals(activity.getString(R.string.res_done_size, size(3072)), closeSelected(activity));
        await(activity, 0);
        controller.destroy();
    }

    @Test
    public void lockedAppStaysUnselectedAfterARescan() throws InterruptedException {
        running("com.lock.one", 401, 1024);
        running("com.lock.two", 402, 2048);
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        ProcessActivity activity = controller.get();
        await(activity, 2);
        // Locking a row unchecks it, so selected drops to two's 2048 KB.
        row(activity, "com.lock.one").findViewById(R.id.process_item_lock).performClick();
        assertFalse(checked(activity, "com.lock.one"));
        assertEquals(activity.getString(R.string.process_selected, size(2048)), text(activity.getWindow().getDecorView(), R.id.process_selected));
        controller.destroy();

        // A brand-new activity must read the lock back: one stays unchecked and shows the locked
        // label, while the unlocked two is checked as usual.
        controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        activity = controller.get();
        await(activity, 2);
        assertFalse(checked(activity, "com.lock.one"));
        assertEquals(activity.getString(R.string.process_locked), text(row(activity, "com.lock.one"), R.id.process_item_lock));
        assertTrue(checked(activity, "com.lock.two"));
        controller.destroy();
    }

    @Test
    public void rowDialogWhitelistsOrOpensAppInfoAfterWhichAGoneProcessIsDropped() throws InterruptedException {
        running("com.dialog.white", 501, 1024);
        running("com.dialog.info", 502, 2048);
        running("com.dialog.other", 503, 4096);
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class).setup();
        ProcessActivity activity = controller.get();
        await(activity, 3);

        row(activity, "com.dialog.white").findViewById(R.id.process_item_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_whitelist).performClick();
        await(activity, 2);
        // The whitelist pick is stored under "pwhite2", the same list read in the first test.
        assertTrue(PrefsStore.getWhiteList("pwhite2").contains("com.dialog.white"));

        row(activity, "com.dialog.info").findViewById(R.id.process_item_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_view_app).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Index 1 is com.dialog.info, the second process added, so the next scan no longer finds
        // it.
        processes.remove(1);
        publish();
        // Pause and resume trigger a rescan: white is whitelisted and info is gone, leaving only
        // other.
        controller.pause().resume();
        await(activity, 1);
        assertTrue(row(activity, "com.dialog.other") != null);
        controller.destroy();
    }
}
