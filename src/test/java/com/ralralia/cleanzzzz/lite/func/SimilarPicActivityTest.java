/*
 * Tests the similar-photo screen against a fake media provider. setUp writes six generated JPEGs
 * into DCIM and registers each one as a provider row. Each test then starts the activity, waits
 * for its scan and checks the groups shown, the deletion of files and rows, the full-screen
 * viewer, day ordering and the hash threshold. Images of one scene share shapes and colours and
 * differ only in pixel noise, so the scan is expected to pair them when they fall on the same day.
 * Native graphics mode makes Bitmap drawing and JPEG encoding real, so the hashes come from actual
 * pixels.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.ImageHasher;
import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;
import com.ralralia.cleanzzzz.lite.ui.view.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPicActivityTest {

    /** The device's media provider: image rows in a table, thumbnails read from their files. */
    public static class MediaProvider extends ContentProvider {
        /**
         * An in-memory database, made in onCreate and held for the provider's life.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns the tests insert: file path, mime type, and modification time in
            // seconds.
            db.execSQL("create table images(_id integer primary key, _data text, mime_type text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every query reads the single images table.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended, the form content inserts return.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change no rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The row id is taken from the uri's last path segment, and the file recorded in _data
            // is opened read-only.
            Cursor c = db.query("images", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null);
            c.moveToFirst();
            File file = new File(c.getString(0));
            c.close();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private final File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");

    /**
     * a1/a2 and b1/b2 are near-duplicates (same scene, other grain); c is another scene; a3 is a1's
     * scene taken a day earlier, with b1/b2.
     */
    @Before
    public void setUp() throws IOException {
        // Registers the provider under the "media" authority that MediaStore uris use, so content
        // resolver calls reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        dir.mkdirs();
        // Arguments are scene seed, noise seed and day of the month.
        image("a1.jpg", 1, 1, 10);
        image("a2.jpg", 1, 2, 10);
        image("c.jpg", 3, 3, 10);
        image("b1.jpg", 2, 4, 9);
        image("b2.jpg", 2, 5, 9);
        image("a3.jpg", 1, 6, 9);
    }

    private void image(String name, int scene, int grain, int day) throws IOException {
        // Seeding by scene gives every image of one scene the same background and the same twelve
        // circles.
        Random r = new Random(scene);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
        Paint paint = new Paint();
        for (int i = 0; i < 12; i++) {
            paint.setColor(Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
            canvas.drawCircle(r.nextInt(400), r.nextInt(300), 20 + r.nextInt(100), paint);
        }
        int[] px = new int[400 * 300];
        bitmap.getPixels(px, 0, 400, 0, 0, 400, 300);
        // Noise is seeded by grain; nextInt(41) - 20 shifts all three channels of a pixel by one
        // value in -20..20.
        Random g = new Random(grain);
        for (int i = 0; i < px.length; i++) {
            int d = g.nextInt(41) - 20;
            px[i] = Color.rgb(clamp(Color.red(px[i]) + d), clamp(Color.green(px[i]) + d), clamp(Color.blue(px[i]) + d));
        }
        bitmap.setPixels(px, 0, 400, 0, 0, 400, 300);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        Calendar day2024 = Calendar.getInstance();
        // Only the day of the month varies between images; noon keeps each time well inside its
        // day.
        day2024.set(2024, Calendar.MARCH, day, 12, 0);
        file.setLastModified(day2024.getTimeInMillis());
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("mime_type", "image/jpeg");
        // date_modified is stored in seconds, as MediaStore keeps it, so the millisecond time is
        // divided by 1000.
        values.put("date_modified", file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static int clamp(int v) {
        // Keeps a channel within 0..255, so a shifted value such as 250 + 20 becomes 255.
        return Math.max(0, Math.min(255, v));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<SimilarPicActivity> scanned() throws InterruptedException {
        ActivityController<SimilarPicActivity> controller = Robolectric.buildActivity(SimilarPicActivity.class).setup();
        // Waits up to 1000 rounds of 10 ms, about 10 seconds, while the activity's scanning flag
        // is set.
        for (int i = 0; i < 1000 && controller.get().scanning; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs UI work posted as the scan ended.
        idle();
        return controller;
    }

    private static List<String> names(SimilarPicActivity activity) {
        List<String> names = new ArrayList<String>();
        for (PhotoItem item : activity.adapter.getItems()) {
            // A null name marks an entry that ends a group, as in the expected lists.
            names.add(item.name);
        }
        return names;
    }

    private static View cell(SimilarPicActivity activity, int index, int id) {
        return activity.gridView.getChildAt(index).findViewById(id);
    }

    private static int rows() {
        // A null projection asks for all columns; only the row count is used, to see how many
        // images remain in the provider.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void showsTheSimilarPairsAndDeletesTheTickedOnes() throws Exception {
        SimilarPicActivity activity = scanned().get();
        // a1/a2 and b1/b2 each pair within their day; c matches nothing, and a3, though a1's
        // scene, is alone on its day, so neither is listed.
        assertEquals(Arrays.asList("a1.jpg", "a2.jpg", null, "b1.jpg", "b2.jpg", null), names(activity));
        // The first group's header shows its day with month and day unpadded.
        assertEquals("2024-3-10", ((TextView) cell(activity, 0, R.id.fpclt_item_header_date)).getText().toString());

        // Ticks a2 at position 1 and b2 at position 4.
        cell(activity, 1, R.id.fpclt_item_select_layout).performClick();
        cell(activity, 4, R.id.fpclt_item_select_layout).performClick();
        // On this screen the scan button deletes the ticked photos.
        activity.scanButton.performClick();

        for (String name : new String[]{"a1.jpg", "c.jpg", "b1.jpg", "a3.jpg"}) {
            assertTrue(name, new File(dir, name).exists());
        }
        assertFalse(new File(dir, "a2.jpg").exists());
        assertFalse(new File(dir, "b2.jpg").exists());
        // Two of six rows are removed, so deletion reaches the provider as well as the files.
        assertEquals(4, rows());
        // The empty text shows because each group is left with a single photo, no longer a pair.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }

    @Test
    public void groupCheckTicksTheWholeGroup() throws Exception {
        SimilarPicActivity activity = scanned().get();
        // Position 5 is the entry after b1 and b2; its group check is expected to be visible and
        // to tick both photos of that group.
        View groupCheck = cell(activity, 5, R.id.fpclt_item_group_check);
        assertEquals(View.VISIBLE, groupCheck.getVisibility());
        groupCheck.performClick();
        activity.scanButton.performClick();
        assertFalse(new File(dir, "b1.jpg").exists());
        assertFalse(new File(dir, "b2.jpg").exists());
        // Only the a group remains after the whole b group is deleted.
        assertEquals(Arrays.asList("a1.jpg", "a2.jpg", null), names(activity));
    }

    @Test
    public void viewerPagesThroughAndDeletesTheShownPhoto() throws Exception {
        ActivityController<SimilarPicActivity> controller = scanned();
        SimilarPicActivity activity = controller.get();
        cell(activity, 0, R.id.fpclt_item_photoview).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The list screen is paused and stopped while the viewer is on top, as on a device.
        controller.pause().stop();

        PicViewActivity viewer = Robolectric.buildActivity(PicViewActivity.class, intent).setup().get();
        TextView info = (TextView) viewer.findViewById(R.id.pic_info_text);
        // The info text ends with page and count over the four similar photos.
        assertTrue(info.getText().toString(), info.getText().toString().endsWith(" (1/4)"));
        ((MyViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(info.getText().toString().endsWith(" (2/4)"));

        viewer.findViewById(R.id.del).performClick();
        idle();
        assertFalse(new File(dir, "a2.jpg").exists());
        assertTrue(new File(dir, "a1.jpg").exists());
        // Deleting the shown photo removes one provider row, six to five.
        assertEquals(5, rows());
        // The viewer stays on page 2 while the count drops to three.
        assertTrue(info.getText().toString(), info.getText().toString().endsWith(" (2/3)"));

        // Restarting the list screen reloads it; a1 is now alone, so only the b group is listed.
        controller.restart().start().resume();
        assertEquals(Arrays.asList("b1.jpg", "b2.jpg", null), names(activity));
    }

    @Test
    public void daysSortLatestFirstAndSimilarMeansTenBitsAtMost() throws Exception {
        String[] keys = {"2024-3-9__x", "2023-12-31__z", "2024-3-10__y"};
        // Keys are "day__name" and are expected to sort latest day first: day 10 before day 9,
        // which a plain descending string order would reverse, and the earlier year last.
        Arrays.sort(keys, new PicPathComparator(scanned().get()));
        assertArrayEquals(new String[]{"2024-3-10__y", "2024-3-9__x", "2023-12-31__z"}, keys);

        // 0x3ff has ten bits set and 0x7ff00 eleven, so the second and third hashes lie 10 and 11
        // bits from h.
        long h = 0x5a5a5a5a5a5a5a5aL;
        int[] groups = new int[3];
        ImageHasher.getInstance().hammingDistance(new long[]{h, h ^ 0x3ff, h ^ 0x7ff00}, groups, 10);
        // With a limit of 10, distance 10 counts as similar and 11 does not, so only the first two
        // entries are marked.
        assertArrayEquals(new int[]{1, 1, 0}, groups);
    }
}
