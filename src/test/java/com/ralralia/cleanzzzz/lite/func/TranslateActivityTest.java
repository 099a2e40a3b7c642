/*
 * Robolectric tests of the translation flow, checked against what reaches the server. The first
 * test goes from the settings screen into the translation list and edits one string through its
 * dialog. It checks that the activity's own lookup and the saved "custom" translations both return
 * the new text, then uploads through the upload dialog. The second test calls the store's upload
 * directly with one translated item and one untranslated item. Both tests search the first
 * "translations" record held by the VendorServerRule for JSON fragments.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.TranslationItem;
import com.ralralia.cleanzzzz.util.TranslationStore;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServerRule;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; each test reads
     * record 0 of "translations" and expects its own upload to be there.
     */
    @Rule
    public VendorServerRule server = new VendorServerRule();

    @Test
    public void translationSavedAndUploadedReachesTheServer() throws Exception {
        // Set before the settings activity is built, so every screen created afterwards sees "de"
        // as the current language.
        PrefsStore.setCurLanguage("de");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.translate_layout).performClick();
        // The translation activity is built from the intent that the settings click started, so it
        // gets whatever that intent carries.
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        // The row is found by resource name rather than by a fixed index; the loop has no bound,
        // so a list without set_headertext ends in an IndexOutOfBoundsException from items.get.
        int row = 0;
        while (!"set_headertext".equals(a.items.get(row).getResName())) {
            row++;
        }
        ((ListView) a.findViewById(R.id.trfa_list)).performItemClick(null, row, row);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("Einstellungen");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the saved value is in
        // place before the two checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Einstellungen", a.getLocalString(R.string.set_headertext));
        // The "custom" map is keyed by the string's resource id, the same id the activity's lookup
        // uses.
        assertEquals("Einstellungen", TranslationStore.loadTranslations(a, "custom").get(R.string.set_headertext));

        a.findViewById(R.id.trfa_upload).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.trfm_input_source)).setText("english");
        ((EditText) input.findViewById(R.id.trfm_input_target)).setText("german");
        input.findViewById(R.id.trfm_button_ok).performClick();
        // The upload finishes off the main thread, so this polls up to 100 times at 50 ms
        // intervals (about 5 s), idling the main looper each round so the result toast can show;
        // it stops at the first toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out without any toast, the expected text is compared against null and
        // the test fails here.
        assertEquals(a.getString(R.string.trfm_upload_ok), ShadowToast.getTextOfLatestToast());
        String record = server.records("translations").get(0);
        // The record is the assertion message, so a failure prints what was sent; it must hold
        // both typed languages, version "1.0.0" under "d", and the edited name and text.
        assertTrue(record, record.contains("\"f\":\"english\"") && record.contains("\"am\":\"german\"")
                && record.contains("\"d\":\"1.0.0\"") && record.contains("set_headertext")
                && record.contains("Einstellungen"));
    }

    @Test
    public void uploadSendsOnlyTranslatedStringsWithDefaultLanguages() throws Exception {
        // One item is translated and one has an empty translation; the empty one is expected to
        // stay out of the upload.
        TranslationItem done = new TranslationItem();
        done.setResName("app_name");
        done.setTranslation("Putzer");
        TranslationItem open = new TranslationItem();
        open.setResName("set_headertext");
        open.setTranslation("");
        // The two arguments after the entries are "" and null, yet the record still has "english"
        // under "f" and a fixed value under "am", so defaults fill them; the call must return
        // true.
        assertTrue(TranslationStore.uploadTranslations(TranslationStore.toEntries(Arrays.asList(done, open)), "", null, "1.0.0"));
        String record = server.records("translations").get(0);
        assertTrue(record, record.contains("\"f\":\"english\"") && record.contains("\"am\":\"asd@123com\"")
                && record.contains("app_name") && record.contains("Putzer"));
        // The entry with an empty translation does not appear in the record at all.
        assertFalse(record, record.contains("set_headertext"));
    }
}
