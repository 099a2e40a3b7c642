/*
 * Tests the CPU monitor screen: the digit images for memory and CPU load, the battery temperature
 * label, and the two list pages with per-process CPU time and memory. shown turns a row's visible
 * digit images back into a colour and a number by looking up their drawable resource ids in ICONS,
 * and number takes the numeric part of that result. runMailAndMaps installs two packages and hands
 * them to the ActivityManager shadow as running processes. The memory test also uses
 * ProcessActivityTest.MemoryShadow, filling its kb map by pid.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.sysinfo.memory.MemoryInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CpuMonitorActivityTest {

    /**
     * The row index is the colour and the column index is the digit the image shows, so
     * ICONS[c][d] is digit d in colour c.
     */
    private static final int[][] ICONS = {
            { R.drawable.g_0, R.drawable.g_1, R.drawable.g_2, R.drawable.g_3, R.drawable.g_4,
                    R.drawable.g_5, R.drawable.g_6, R.drawable.g_7, R.drawable.g_8, R.drawable.g_9 },
            { R.drawable.o_0, R.drawable.o_1, R.drawable.o_2, R.drawable.o_3, R.drawable.o_4,
                    R.drawable.o_5, R.drawable.o_6, R.drawable.o_7, R.drawable.o_8, R.drawable.o_9 },
            { R.drawable.r_0, R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
                    R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.r_8, R.drawable.r_9 } };

    /** The row's visible digits as "<colour index>:<number>", colour 0 green, 1 orange, 2 red. */
    private static String shown(CpuMonitorActivity activity, String row) {
        // If no digit is visible, the result is -1:0.
        int colour = -1;
        int number = 0;
        for (int i = 0; i < 3; i++) {
            ImageView digit = (ImageView) activity.findViewById(activity.getResources()
                    .getIdentifier("image_" + row + "_" + i, "id", activity.getPackageName()));
            // 0 is View.VISIBLE; hidden or empty slots add nothing, so a value with fewer digits
            // than slots is read from the slots that are shown.
            if (digit.getVisibility() != 0 || digit.getDrawable() == null) {
                continue;
            }
            int res = shadowOf(digit.getDrawable()).getCreatedFromResId();
            for (int c = 0; c < 3; c++) {
                for (int d = 0; d < 10; d++) {
                    if (ICONS[c][d] == res) {
                        colour = c;
                        // Slots are read from 0 to 2, and each digit found shifts the number one
                        // decimal place, so images 1, 0, 0 give 100. The colour is that of the
                        // last digit found.
                        number = number * 10 + d;
                    }
                }
            }
        }
        return colour + ":" + number;
    }

    private static int number(String shown) {
        // Takes everything after the colon: 2:51 gives 51, and -1:0 gives 0.
        return Integer.parseInt(shown.substring(shown.indexOf(':') + 1));
    }

    @Test
    public void showsMemoryPercentCpuLoadFromProcStatAndBatteryTemperature() throws Exception {
        // The first line of the host's /proc/stat holds cumulative CPU ticks since boot, so this
        // test needs a Linux host.
        BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
        String[] cpu = reader.readLine().trim().split("\\s+");
        reader.close();
        long total = 0;
        // Fields 4 and 5, idle and iowait, count as idle, and fields 1 to 7 make the total. With a
        // total of 1000 and idle of 600, load is 100 * 400 / 1000 = 40.
        long idle = Long.parseLong(cpu[4]) + Long.parseLong(cpu[5]);
        for (int i = 1; i <= 7; i++) {
            total += Long.parseLong(cpu[i]);
        }
        long load = 100 * (total - idle) / total;
        int before = new MemoryInfo().getUsedPercent();

        ActivityController<CpuMonitorActivity> controller = Robolectric.buildActivity(CpuMonitorActivity.class).setup();
        CpuMonitorActivity activity = controller.get();
        int after = new MemoryInfo().getUsedPercent();
        int memory = number(shown(activity, "mem"));
        // The host's memory moves while the screen starts: the shown value lies between the readings.
        assertTrue(before > 0);
        assertTrue(memory >= Math.min(before, after) - 1 && memory <= Math.max(before, after) + 1);
        // The screen's CPU figure must be within one point of the load worked out here from the
        // same counters.
        assertTrue(Math.abs(number(shown(activity, "cpu")) - load) <= 1);

        // The temperature extra is in tenths of a degree Celsius, so 315 shows as 31.5°C once the
        // main looper delivers the broadcast.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31.5°C", ((TextView) activity.findViewById(R.id.cputemp)).getText().toString());
        controller.destroy();
    }

    // installs com.example.mail and com.example.maps (labels mail, maps) and lists them as running
    private static void runMailAndMaps(int mailPid, int mapsPid) {
        // substring(12) drops the 12 characters of the com.example. prefix to form each label;
        // each process lists only its own package.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (String name : new String[] { "com.example.mail", "com.example.maps" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = name.substring(12);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(name, name.endsWith("mail") ? mailPid : mapsPid,
                    new String[] { name }));
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(processes);
    }

    @Test
    public void theCpuPageListsTheRunningProcessesWithTheirCpuTime() throws Exception {
        // mail runs as this JVM, whose /proc/<pid>/stat exists; maps has no /proc entry
        int self = Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
        runMailAndMaps(self, 0);
        // maps gets a saved CPU time of 360000, which its row shows as 1:00:00. That puts it above
        // mail's live time, so maps sorts first.
        PrefsStore.setCpuPkgNames(Arrays.asList("com.example.maps"));
        PrefsStore.setCpuPkgTimes(Arrays.asList(360000L));

        ActivityController<CpuMonitorActivity> controller = Robolectric.buildActivity(CpuMonitorActivity.class).setup();
        // a second live screen, whose rows must stay out of the first one's list
        ActivityController<CpuMonitorActivity> other = Robolectric.buildActivity(CpuMonitorActivity.class).setup();
        CpuMonitorActivity activity = controller.get();
        // The list is the first child of the view that statsHelper holds.
        final ListView list = (ListView) ((ViewGroup) activity.statsHelper.getView()).getChildAt(0);
        // Both processes must be listed before switching to page 1.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() >= 2;
            }
        });
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // sorted by CPU time, largest first
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "maps".equals(((AppItem) list.getAdapter().getItem(0)).getName());
            }
        });

        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, with a null convertView, and read as
            // name=time.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "="
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        assertEquals(2, rows.size());
        assertEquals("maps=1:00:00", rows.get(0));
        // mail's time comes from this JVM's own /proc entry, so only its mm:ss shape and that it
        // is above zero are checked. The row text is passed as the failure message.
        assertTrue(rows.get(1), rows.get(1).matches("mail=\\d\\d:\\d\\d") && !rows.get(1).equals("mail=00:00"));
        controller.destroy();
        other.destroy();
    }

    @Test
    @Config(shadows = ProcessActivityTest.MemoryShadow.class)
    public void theMemoryPageShowsEachProcesssOwnMemory() throws Exception {
        // These pids match those given to runMailAndMaps below, and the kb values times 1024 are
        // the byte counts that formatFileSize turns into the expected texts.
        ProcessActivityTest.MemoryShadow.kb.put(701, 6144);
        ProcessActivityTest.MemoryShadow.kb.put(702, 1024);
        runMailAndMaps(701, 702);

        ActivityController<CpuMonitorActivity> controller = Robolectric.buildActivity(CpuMonitorActivity.class).setup();
        final CpuMonitorActivity activity = controller.get();
        // The tag has the form FragmentPagerAdapter uses for a pager's page 0.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        final ListView list = (ListView) ((ViewGroup) page.getView()).getChildAt(0);
        final List<String> expected = Arrays.asList("mail=" + Formatter.formatFileSize(activity, 6144 * 1024),
                "maps=" + Formatter.formatFileSize(activity, 1024 * 1024));
        final List<String> rows = new ArrayList<String>();
        // The rows are rebuilt on every poll because the list fills in the background, and they
        // are sorted because this test does not check their order.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                rows.clear();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "="
                            + ((TextView) row.findViewById(android.R.id.text2)).getText());
                }
                Collections.sort(rows);
                return rows.equals(expected);
            }
        });
        assertEquals(expected, rows);
        controller.destroy();
    }

    @Test
    public void digitColoursFollowTheThresholds() {
        ActivityController<CpuMonitorActivity> controller = Robolectric.buildActivity(CpuMonitorActivity.class).setup();
        CpuMonitorActivity activity = controller.get();
        // Each pair brackets a colour change: CPU 40 is green, 41 orange and 51 red, and 100 fills
        // all three digit slots.
        activity.showCpuLoad(40);
        assertEquals("0:40", shown(activity, "cpu"));
        activity.showCpuLoad(41);
        assertEquals("1:41", shown(activity, "cpu"));
        activity.showCpuLoad(51);
        assertEquals("2:51", shown(activity, "cpu"));
        activity.showCpuLoad(100);
        assertEquals("2:100", shown(activity, "cpu"));
        // Memory changes colour later: 50 is green, 51 orange and 71 red, and 7 reads back as 7 in
        // green.
        activity.showMemoryLoad(50);
        assertEquals("0:50", shown(activity, "mem"));
        activity.showMemoryLoad(51);
        assertEquals("1:51", shown(activity, "mem"));
        activity.showMemoryLoad(71);
        assertEquals("2:71", shown(activity, "mem"));
        activity.showMemoryLoad(7);
        assertEquals("0:7", shown(activity, "mem"));
        controller.destroy();
    }
}
