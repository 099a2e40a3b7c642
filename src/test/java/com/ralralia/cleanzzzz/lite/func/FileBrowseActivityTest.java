/*
 * Checks that the file browser deletes only the checked entries of a folder on external storage,
 * including a whole subfolder. The test writes three entries, opens the screen on that folder and
 * waits for the list. It then changes the selection, presses delete, and checks the files on disk
 * and the list count.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralralia.cleanzzzz.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {

    /**
     * Creates any missing parent folders and writes size zero bytes, replacing any existing file.
     */
    static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void deletesTheSelectedEntriesOnly() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        write(new File(dir, "a.bin"), 10);
        write(new File(dir, "sub/b.bin"), 10);
        write(new File(dir, "keep.bin"), 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowseActivity.class)
                .putExtra("path", dir.getPath()).putExtra("name", "keep.bin");
        FileBrowseActivity activity = Robolectric.buildActivity(FileBrowseActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.file_list);
        // Polls up to 100 times at 20 ms until the three entries a.bin, sub and keep.bin are
        // listed.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getCount());

        // The assertions below expect a.bin and sub to be deleted and keep.bin kept. So this
        // button must leave every entry selected, and the click on keep.bin's box must clear that
        // one.
        activity.findViewById(R.id.not_exist_button).performClick();
        for (int i = 0; i < 3; i++) {
            if (((FileItem) list.getAdapter().getItem(i)).name.equals("keep.bin")) {
                ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.file_check)).performClick();
            }
        }
        activity.findViewById(R.id.button_delete).performClick();

        assertFalse(new File(dir, "a.bin").exists());
        // The sub entry is expected to be removed together with its content b.bin.
        assertFalse(new File(dir, "sub").exists());
        assertTrue(new File(dir, "keep.bin").exists());
        assertEquals(1, list.getAdapter().getCount());
    }
}
