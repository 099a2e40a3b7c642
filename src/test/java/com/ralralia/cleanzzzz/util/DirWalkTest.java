/*
 * Builds a small tree under Robolectric's external storage and checks that DirUtils.scanAllEx
 * returns one row per hit. Each row is the parent folder, the name and the size, joined by double
 * underscores.
 */
package com.ralralia.cleanzzzz.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The native library's folder walk finds APKs, files of the minimum size and empty folders. */
@RunWith(RobolectricTestRunner.class)
public class DirWalkTest {

    /**
     * setLength fixes the size without writing any bytes, so the 10 MB files cost almost nothing
     * to make.
     */
    static void make(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(size);
        out.close();
    }

    @Test
    public void walkReportsApksBigFilesAndEmptyFolders() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "walk");
        make(new File(root, "a/app.APK"), 300);
        make(new File(root, "a/b/movie.mp4"), 10485760);
        // One byte under the 10485760 minimum, so it must be left out, while the 300-byte .APK
        // still appears: APKs skip the size limit even in uppercase.
        make(new File(root, "a/b/small.txt"), 10485759);
        new File(root, "c/empty").mkdirs();

        List<String> rows = new DirUtils(null).scanAllEx(root.getPath() + "/", 10485760);
        // Sorted so that the comparison does not depend on the order of the walk.
        Collections.sort(rows);
        assertEquals(Arrays.asList(root + "/a/b__movie.mp4__10485760", root + "/a__app.APK__300",
                root + "/c__empty__0"), rows);
    }
}
