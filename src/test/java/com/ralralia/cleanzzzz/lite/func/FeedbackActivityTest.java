/*
 * Drives the feedback screen through its form and checks both outcomes. Valid input posts a record
 * to the vendor test server, shows a progress dialog and then a sent toast, finishes the activity
 * and remembers the email. Bad input or no network shows an error toast and sends nothing. send
 * fills both fields and clicks done, and the tests read the results through the shadow toast and
 * dialog plus the server rule's records.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServerRule;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The rule's server collects what the app posts, and records reads it back by endpoint name.
     */
    @Rule
    public VendorServerRule server = new VendorServerRule();

    private FeedbackActivity send(String email, String content) {
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) a.findViewById(R.id.et_feedback_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText(content);
        a.findViewById(R.id.tv_feedback_done).performClick();
        return a;
    }

    @Test
    public void validFeedbackReachesTheServerAndShowsSent() throws Exception {
        FeedbackActivity a = send("me@mail.example", "Great app");
        // The dialog is up right after the click, before the background send has finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polls up to 100 times at 50 ms, about 5 s, for the toast posted when the send completes.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(a.getString(R.string.feed_back_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.isFinishing());
        String record = server.records("feedback").get(0);
        assertTrue(record, record.contains("\"email\":\"me@mail.example\"") && record.contains("\"content\":\"Great app\"")
                && record.contains("\"version\":\"1.0.0\""));
        assertEquals("me@mail.example", PrefsStore.getFeedbackMail());
        // A newly created screen prefills the remembered email.
        assertEquals("me@mail.example",
                ((EditText) Robolectric.setupActivity(FeedbackActivity.class).findViewById(R.id.et_feedback_email)).getText().toString());
    }

    @Test
    public void invalidInputOrNoNetworkIsRefusedOnTheScreen() throws Exception {
        // Each case is an email, a content and the name of the string resource for the expected
        // toast, looked up by name below.
        String[][] cases = {
            {"", "Great app", "feed_back_email_null"},
            {"me.mail.example", "Great app", "feed_back_email_error"},
            {"me@mail.example", "", "feed_back_content_error"},
        };
        for (String[] c : cases) {
            FeedbackActivity a = send(c[0], c[1]);
            int text = a.getResources().getIdentifier(c[2], "string", a.getPackageName());
            assertEquals(a.getString(text), ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
        // Clearing the active network makes the next send refuse with the network toast and leave
        // the server's feedback records empty.
        ConnectivityManager cm = (ConnectivityManager) Robolectric.setupActivity(FeedbackActivity.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FeedbackActivity a = send("me@mail.example", "Great app");
        assertEquals(a.getString(R.string.feed_back_net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("feedback").isEmpty());
    }
}
