/*
 * Robolectric tests of the app-list modules (FloatTask, GameTask, CpuTask, ProcessCleaner) and of
 * the two sorters. While started, a module takes ReportEvents from the default EventBus that carry
 * its own tag or an empty tag, and ignores those of another module. It reports back through a
 * ScanListener, which the Recorder turns into one list of strings. Background work is awaited by
 * polling the main looper until the Recorder hears a given entry. The clean and boost tests
 * install three running apps, one of them in "pwhite2" and one in "plock", and check that only the
 * third is killed.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ralralia.cleanzzzz.lite.func.action.ResultSorter;
import com.ralralia.cleanzzzz.lite.func.action.SortAction;
import com.ralralia.cleanzzzz.lite.func.event.ReportEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * The Robolectric application, passed to every module built in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** What a module tells its screen: the scan events' types and the progress as "%50". */
    static class Recorder implements ScanListener {
        /**
         * Scan event types and progress values share one list in arrival order, so a test can wait
         * on either kind.
         */
        final List<String> heard = new ArrayList<String>();

        public void onScanEvent(ScanEvent event) {
            heard.add(event.getType());
        }

        public void onMessage(String message) {
        }

        public void onProgress(int value) {
            // The "%" prefix keeps progress entries apart from event type strings: progress 99 is
            // stored as "%99".
            heard.add("%" + value);
        }
    }

    // lets the background tasks run, and the main thread take what they hand it
    private static void await(Recorder recorder, String heard) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms (about 5 s) and returns silently on timeout, so callers
        // assert afterwards on what was heard.
        for (int i = 0; i < 100 && !recorder.heard.contains(heard); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ReportEvent report(String tag) {
        // Each report carries a new MemInfo, so comparing getResult by identity with the module's
        // stats shows whether the module took that event.
        ReportEvent ev = new ReportEvent(new MemInfo());
        ev.setTag(tag);
        return ev;
    }

    @Test
    public void moduleListensOnlyBetweenStartAndStop() {
        FloatTask task = new FloatTask(context);
        // Before start, the module ignores even its own tagged event, and its stats stay the same
        // instance.
        MemInfo initial = task.getMemoryStats();
        EventBus.getDefault().post(report(task.tag));
        assertSame(initial, task.getMemoryStats());

        task.start();
        // A second start is allowed, and an event posted after it still becomes the module's
        // stats.
        task.start();
        ReportEvent heard = report(task.tag);
        EventBus.getDefault().post(heard);
        assertSame(heard.getResult(), task.getMemoryStats());

        task.stop();
        // After stop, the stats keep the last taken result, because later events are no longer
        // taken.
        EventBus.getDefault().post(report(task.tag));
        assertSame(heard.getResult(), task.getMemoryStats());
    }

    @Test
    public void eventOfAnotherModuleIsIgnored() {
        FloatTask task = new FloatTask(context);
        GameTask game = new GameTask(context);
        MemInfo initial = task.getMemoryStats();
        task.start();
        EventBus.getDefault().post(report(game.tag));
        assertSame(initial, task.getMemoryStats());
        // An empty tag is accepted by the started module, unlike another module's tag.
        ReportEvent untagged = report("");
        EventBus.getDefault().post(untagged);
        assertSame(untagged.getResult(), task.getMemoryStats());
        task.stop();
    }

    @Test
    public void requestedActionReachesOnlyItsModulesHook() throws InterruptedException {
        CpuTask cpu = new CpuTask(context);
        // Two modules of the same class, each with its own Recorder, show that a request goes only
        // to the module it was made on.
        CpuTask other = new CpuTask(context);
        Recorder recorder = new Recorder();
        Recorder otherRecorder = new Recorder();
        cpu.setListener(recorder);
        other.setListener(otherRecorder);
        cpu.start();
        other.start();

        cpu.requestPkgAction("check");
        await(recorder, "%99");
        // The "check" request yields exactly one entry, progress 99, and no scan event.
        assertEquals(Arrays.asList("%99"), recorder.heard);
        assertTrue(otherRecorder.heard.isEmpty());
        cpu.stop();
        other.stop();
    }

    @Test
    public void processRefreshWithNoNameClearsAndRescansLikeAnEmptyOne() throws InterruptedException {
        ProcessCleaner cleaner = new ProcessCleaner(context);
        Recorder recorder = new Recorder();
        cleaner.setListener(recorder);
        cleaner.start();
        // A null name is handled like an empty one: the module clears and rescans through to
        // progress 100.
        cleaner.requestPkgAction(null);
        await(recorder, "%100");
        assertTrue(recorder.heard.contains("%100"));
        cleaner.stop();
    }

    /**
     * Builds a process row whose title is the name and whose value is the memory.
     */
    private static ItemWrapper process(String name, boolean checked, long memory) {
        AppItem item = new AppItem();
        item.setName(name);
        item.setChecked(checked);
        item.setMemory(memory);
        return new ItemWrapper(name, memory, item);
    }

    private static ItemWrapper app(String label, long size) {
        AppEntry info = new AppEntry();
        info.setLabel(label);
        info.setSize(size);
        return new ItemWrapper(label, size, info);
    }

    private static List<String> titles(List<ItemWrapper> list) {
        List<String> out = new ArrayList<String>();
        for (ItemWrapper w : list) {
            out.add(w.getTitle());
        }
        return out;
    }

    @Test
    public void sortsOrderProcessesAndApps() {
        List<ItemWrapper> processes = new ArrayList<ItemWrapper>(Arrays.asList(
                process("small", false, 10), process("checked", true, 5), process("big", false, 50)));
        // Mode 0 puts checked rows first and then larger memory first: checked (5), big (50),
        // small (10).
        new SortAction("psort", processes, 0).run();
        assertEquals(Arrays.asList("checked", "big", "small"), titles(processes));
        List<ItemWrapper> named = new ArrayList<ItemWrapper>(Arrays.asList(
                process("b", false, 1), process(null, false, 1), process("a", false, 1), process(null, false, 1)));
        // Mode 1 sorts by name and puts null names ahead of named ones.
        new SortAction("psort", named, 1).run();
        assertEquals(Arrays.asList(null, null, "a", "b"), titles(named));

        List<ItemWrapper> apps = new ArrayList<ItemWrapper>(Arrays.asList(
                app("Beta", 1), app("alpha", 3), app("Gamma", 2)));
        // Mode 2 orders apps by size, largest first: alpha 3, Gamma 2, Beta 1.
        new ResultSorter("applistsort", apps, 2).run();
        assertEquals(Arrays.asList("alpha", "Gamma", "Beta"), titles(apps));
        // Mode 1 orders by label, ignoring case: alpha comes before Beta even though 'B' sorts
        // before 'a' in plain string order.
        new ResultSorter("applistsort", apps, 1).run();
        assertEquals(Arrays.asList("alpha", "Beta", "Gamma"), titles(apps));
    }

    // installs the package and lists it as running, in its own process
    private void running(List<ActivityManager.RunningAppProcessInfo> out, String pkg, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is the package name without its first four characters, so "com.other" is
        // labelled "other".
        info.applicationInfo.nonLocalizedLabel = pkg.substring(4);
        shadowOf(context.getPackageManager()).installPackage(info);
        // Each app runs as one process named after its package, with that package as its only
        // entry.
        out.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg }));
    }

    // the first app is whitelisted, the second locked, the third neither
    private ActivityManager runningApps(String white, String locked, String other) {
        // Each list is saved with a single package, so the third app is in neither list.
        PrefsStore.saveJoinedList("pwhite2", Arrays.asList(white));
        PrefsStore.saveJoinedList("plock", Arrays.asList(locked));
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        running(processes, white, 101);
        running(processes, locked, 102);
        running(processes, other, 103);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);
        return am;
    }

    @Test
    public void panelCleanSparesWhitelistedAndLockedApps() throws InterruptedException {
        ActivityManager am = runningApps("com.white", "com.locked", "com.other");
        FloatTask task = new FloatTask(context);
        Recorder recorder = new Recorder();
        task.setListener(recorder);
        task.start();
        // A restart after start sets off the panel clean, and the test then waits for the "killed"
        // event.
        task.restart();
        await(recorder, "killed");

        // Of the three running apps, one is killed; getBackgroundPackage gives the package of the
        // last background kill, which is the app in neither list.
        assertEquals(1, task.getKilledCount());
        assertEquals("com.other", shadowOf(am).getBackgroundPackage());
        task.stop();
    }

    @Test
    public void boostSparesWhitelistedAndLockedApps() throws InterruptedException {
        runningApps("com.white2", "com.locked2", "com.other2");
        GameTask game = new GameTask(context);
        Recorder recorder = new Recorder();
        game.setListener(recorder);
        game.start();
        game.refresh();
        await(recorder, "killall");

        assertTrue(recorder.heard.contains("killall"));
        // Boost kills by process id: pid 103 (in neither list) is killed, while 101 (whitelisted)
        // and 102 (locked) are not.
        assertTrue(ShadowProcess.wasKilled(103));
        assertFalse(ShadowProcess.wasKilled(101));
        assertFalse(ShadowProcess.wasKilled(102));
        game.stop();
    }
}
