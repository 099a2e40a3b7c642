/*
 * Robolectric test of the APK page of PkgActivity. It writes two archive files that do not parse
 * under the sdcard's Download folder and installs a package named like one of them. It then opens
 * page 3 of the pager and waits for both rows to appear. It checks the sizes shown and the
 * installed-status area, then ticks one file and deletes it through its row's dialog. Finally it
 * checks the list, the files on disk and the tick of the remaining row, finding rows among the
 * tree view's visible children by their name text.
 */
package com.ralralia.cleanzzzz.lite.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.Device;
import com.ralralia.cleanzzzz.lite.func.PkgActivity;
import com.ralralia.cleanzzzz.lite.func.PkgPagerAdapter;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApkListFragmentTest {

    /**
     * Set once the page 3 fragment is known; row() reads its treeView.
     */
    private ApkListFragment fragment;

    /**
     * Returns null when no visible child shows that name, and the second wait relies on this to
     * see that a row has gone.
     */
    private View row(String label) {
        for (int i = 0; i < fragment.treeView.getChildCount(); i++) {
            View row = fragment.treeView.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.apg_list_item_name);
            if (name != null && label.equals(name.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void appManagersApkPageListsApkFilesWithSizeAndDeletesTheTickedOne() throws Exception {
        File dir = new File(PathUtil.getSdcardPath(), "Download");
        dir.mkdirs();
        File game = new File(dir, "game.apk");
        File maps = new File(dir, "com.example.maps.apk");
        for (File f : new File[] { game, maps }) {
            RandomAccessFile out = new RandomAccessFile(f, "rw");
            // The files are 3000 and 5000 bytes and are shown as "3.00 kB" and "5.00 kB", so sizes
            // are formatted in units of 1000 bytes.
            out.setLength(f == game ? 3000 : 5000);
            out.close();
        }
        // the archives do not parse: each file's name stands for its label and package
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.maps";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Only com.example.maps is installed, so only its row shows the status area.
        Device.pm().installPackage(installed);

        ActivityController<PkgActivity> controller = Robolectric.buildActivity(PkgActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        // Page index 3 is titled "APK files", and the fragment is taken from the adapter at that
        // same index.
        pager.setCurrentItem(3);
        assertEquals("APK files", pager.getAdapter().getPageTitle(3));
        fragment = (ApkListFragment) ((PkgPagerAdapter) pager.getAdapter()).getItem(3);
        // Rows appear only after the page has scanned the files, so the test waits until both are
        // present.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row("game") != null && row("com.example.maps") != null;
            }
        });
        assertEquals("3.00 kB", text(row("game"), R.id.apg_list_item_size));
        assertEquals("5.00 kB", text(row("com.example.maps"), R.id.apg_list_item_size));
        assertEquals(View.GONE, row("game").findViewById(R.id.apg_list_item_status_layout).getVisibility());
        assertEquals(View.VISIBLE,
                row("com.example.maps").findViewById(R.id.apg_list_item_status_layout).getVisibility());

        // The checkbox's tag is its row's ApkFileItem, so ticking it sets that item's checked
        // flag.
        CheckBox tick = (CheckBox) row("game").findViewById(R.id.lite_check_auth);
        tick.performClick();
        assertTrue(((ApkFileItem) tick.getTag()).isChecked());
        // Clicking the row opens a dialog, and its delete button removes the ticked file.
        row("game").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row("game") == null;
            }
        });
        // Group 0 keeps a single child, the maps file; that file stays on disk and its tick is
        // still clear.
        assertEquals(1, fragment.adapter.getChildrenCount(0));
        assertFalse(game.exists());
        assertTrue(maps.exists());
        assertFalse(((CheckBox) row("com.example.maps").findViewById(R.id.lite_check_auth)).isChecked());
        controller.destroy();
    }
}
