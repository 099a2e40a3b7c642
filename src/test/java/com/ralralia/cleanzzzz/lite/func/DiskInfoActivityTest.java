/*
 * Checks the disk info screen against storage sizes faked through ShadowStatFs for /data, the
 * primary external path and a second card volume. It also checks that the screen serves a result
 * cached within a minute instead of reading the sizes again. storage registers the stats and
 * returns the rows the screen should show. open builds the activity and polls until the system row
 * fills, and text reads a row only when its container is visible.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.ui.view.SizeCircleProgress;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = DiskInfoActivityTest.TwoVolumes.class)
public class DiskInfoActivityTest {

    /** The app on a phone with a memory card: a second external volume at /storage/card. */
    public static class TwoVolumes extends BaseApplication {
        /**
         * The second entry lies under /storage/card, the path whose stats storage() registers as
         * the card.
         */
        @Override
        public File[] getExternalFilesDirs(String type) {
            return new File[] { getExternalFilesDir(type), new File("/storage/card/Android/data/x/files") };
        }
    }

    /**
     * Blocks per MiB, so a size in MB times MB gives the block count that ShadowStatFs takes.
     */
    private static final int MB = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;

    /** Registers data, sd and card sizes in MB (total, free) and returns the rows they make. */
    private static String[] storage(int data, int dataFree, int sd, int sdFree, int card, int cardFree) {
        // Free and available blocks are set equal, so either figure the screen reads gives the
        // same free size.
        ShadowStatFs.registerStats("/data", data * MB, dataFree * MB, dataFree * MB);
        ShadowStatFs.registerStats(PathUtil.getSdcardPath(), sd * MB, sdFree * MB, sdFree * MB);
        ShadowStatFs.registerStats("/storage/card", card * MB, cardFree * MB, cardFree * MB);
        return new String[] { row(data, dataFree), row(sd, sdFree), row(card, cardFree) };
    }

    private static String row(long total, long free) {
        BaseApplication app = BaseApplication.getInstance();
        // Used space is total minus free, in bytes, formatted as the screen does. For example,
        // 1000 MB total with 600 free gives 400 MB over 1000 MB.
        return Formatter.formatFileSize(app, (total - free) * 1024 * 1024) + "/"
                + Formatter.formatFileSize(app, total * 1024 * 1024);
    }

    /** Opens the screen and waits (5 s at most) until its system row shows. */
    private static ActivityController<DiskInfoActivity> open() throws InterruptedException {
        ActivityController<DiskInfoActivity> controller = Robolectric.buildActivity(DiskInfoActivity.class).setup();
        // Polls at most 500 times at 10 ms. The loop ends silently when time runs out, and the row
        // assertions then report the failure.
        for (int i = 0; i < 500 && text(controller, R.id.sys_text).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    private static String text(ActivityController<DiskInfoActivity> controller, int id) {
        View row = controller.get().findViewById(id);
        // A row whose parent is not visible reads as empty, so a hidden volume is asserted with an
        // empty string.
        return ((View) row.getParent()).getVisibility() == View.VISIBLE ? ((TextView) row).getText().toString() : "";
    }

    private static void assertRows(String[] rows, ActivityController<DiskInfoActivity> controller) {
        assertEquals(rows[0], text(controller, R.id.sys_text));
        assertEquals(rows[1], text(controller, R.id.sd_text));
        assertEquals(rows[2], text(controller, R.id.ext_text));
    }

    @Test
    public void showsTheThreeVolumesAndASecondOpenWithinAMinuteFromTheCache() throws Exception {
        String[] rows = storage(1000, 600, 2000, 500, 4000, 3000);
        ActivityController<DiskInfoActivity> first = open();
        assertRows(rows, first);
        // Progress is the used share of /data: 400 of 1000 MB gives 40.
        assertEquals(40, ((SizeCircleProgress) first.get().findViewById(R.id.sys_progress)).getProgress());
        first.destroy();

        // New sizes are registered, but the second open within the minute must still show the
        // first rows, which proves the cache was used.
        storage(1000, 100, 2000, 100, 4000, 100);
        ActivityController<DiskInfoActivity> second = open();
        assertRows(rows, second);
        second.destroy();
    }

    @Test
    public void aCacheOlderThanAMinuteIsReadAgainAndAnEmulatedCardHides() throws Exception {
        storage(1000, 600, 2000, 500, 4000, 3000);
        open().destroy();
        // Moving the stored time back by 61 s makes the cache older than a minute, so the sizes
        // are read again.
        PrefsStore.setLong("disk_time", System.currentTimeMillis() - 61000);
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        String[] rows = storage(1000, 100, 1000, 100, 4000, 100);
        // With external storage emulated, the sd row is expected to be hidden, so its text reads
        // as empty.
        rows[1] = "";
        ActivityController<DiskInfoActivity> again = open();
        assertRows(rows, again);
        again.destroy();
    }
}
