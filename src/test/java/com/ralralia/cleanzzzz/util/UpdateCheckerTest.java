/*
 * Drives UpdateChecker against the local server's version.properties, with 1.0.0 installed. A
 * newer offer shows the update dialog, and its Update button queues a DownloadManager request
 * whose completion broadcast opens an installer intent. An older offer or a missing file shows a
 * toast instead. The last test calls checkForUpdate directly to fix how version strings compare.
 */
package com.ralralia.cleanzzzz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServerRule;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Rule
    public VendorServerRule server = new VendorServerRule();

    /** The menu's "check update": canUpdate(ctx, false), then the handler's answer on the main looper. */
    private void checkFromMenu(Activity a) throws InterruptedException {
        new UpdateChecker(a).canUpdate(a, false);
        // Polls up to 100 times at 50 ms, about five seconds, until a dialog or a toast exists.
        // Idling the main looper each round runs whatever the checker's handler has posted to the
        // main thread.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        server.offerVersion("1.0.1");
        checkFromMenu(Robolectric.setupActivity(Activity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.0.1", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
        assertEquals("2 MB", ((TextView) dialog.findViewById(R.id.file_size)).getText().toString());
        // The static downloadUrl is set by the check and ends with the apk name up.apk from the
        // offered file.
        assertEquals("http://www.updates.example/app/download/up.apk", UpdateChecker.downloadUrl);
        // The offered version is saved as the web version only when it is newer; the older-offer
        // test expects an empty string.
        assertEquals("1.0.1", PrefsStore.getWebVersion());

        // Update: the download goes to Downloads; once it has finished the installer opens on it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main thread, which queues the download.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        long id = BaseApplication.getInstance().getDownloadId();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals(UpdateChecker.downloadUrl, shadowOf(request).getUri().toString());
        // The file name carries the offered version and goes into the public Download folder.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/toolclean_1.0.1.apk"));
        // The status is set before the broadcast, because the completion broadcast itself carries
        // only the download id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer must open the exact file that the request downloaded to.
        assertEquals(shadowOf(request).getDestination().getPath(), install.getData().getPath());
    }

    @Test
    public void olderVersionShowsNoNewVersion() throws Exception {
        server.offerVersion("0.9.9");
        Activity a = Robolectric.setupActivity(Activity.class);
        checkFromMenu(a);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(a.getString(R.string.softupdate_no_newversion), ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsStore.getWebVersion());
    }

    @Test
    public void noVersionFileShowsItsToast() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        checkFromMenu(a);
        assertEquals(a.getString(R.string.softupdate_webfile_notexist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionsCompareByNumberPartByPart() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class); // installed 1.0.0
        String[] newer = {"1.0.10", "2.0.0", "1.1.0"};
        String[] notNewer = {"1.0.0", "0.9.99", "1.1", "1.0.0.1"};
        for (String v : newer) {
            server.offerVersion(v);
            assertTrue(v, UpdateChecker.checkForUpdate(a));
        }
        for (String v : notNewer) {
            server.offerVersion(v);
            assertFalse(v, UpdateChecker.checkForUpdate(a));
        }
    }
}
