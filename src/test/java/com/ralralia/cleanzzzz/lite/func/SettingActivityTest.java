/*
 * Exercises the settings screen and the screens it opens under Robolectric. For each control the
 * tests check the saved preference, the switch image and the broadcast the app sends. Helpers read
 * the newest broadcast action from the shadow application, the status label text and the resource
 * a switch drawable came from. Intents are passed between activities by hand: a started intent
 * builds the next activity, and results come back through receiveResult or by restarting the
 * paused settings screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Returns null when nothing has been broadcast yet, otherwise the action of the newest
     * broadcast only.
     */
    private String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.status_label)).getText().toString();
    }

    private int icon(Activity a, int switchId) {
        // Compares the resource id the switch drawable was created from, not the image itself.
        return shadowOf(((ImageView) a.findViewById(switchId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachSwitchSavesShowsAndBroadcastsItsValue() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        // Each row holds the layout to click, its switch image and the broadcast action expected
        // after one click from the default state.
        Object[][] rows = {
            {R.id.spinset_layout, R.id.spinset, "ACTION_SPIN_SETTING"},
            {R.id.screen_set, R.id.screen_switch, "ACTION_SCREEN_ON"},
            {R.id.sound_set, R.id.sound_switch, "ACTION_ANIM_SOUND_ON"},
            {R.id.apk_scan_layout, R.id.apkscan_switch, "ACTION_APK_SCANOFF"},
            {R.id.move_to_sd_layout, R.id.move_switch, "ACTION_APK_MOVEON"},
        };
        for (Object[] row : rows) {
            a.findViewById((Integer) row[0]).performClick();
            assertEquals(row[2], lastBroadcast());
            // Only the APK scan action ends in OFF, so that switch is expected to turn off while
            // the others turn on.
            assertEquals(((String) row[2]).endsWith("OFF") ? R.drawable.icon_switch_off : R.drawable.icon_switch_on,
                    icon(a, (Integer) row[1]));
        }
        assertEquals("true", PrefsStore.getDeskFloat());
        assertEquals("true", PrefsStore.getDeskScreen());
        assertTrue(PrefsStore.isAnimSound());
        // After the clicks the APK scan pref is expected to read 0 and the move flag 1.
        assertEquals(0, PrefsStore.getScanApk());
        assertEquals(1, PrefsStore.getMoveFlag());

        // The count is kept so the test can show that the next two clicks send no broadcast.
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        a.findViewById(R.id.top_set).performClick();
        a.findViewById(R.id.status_layout).performClick();
        assertEquals(false, PrefsStore.isStatusBarEnabled());
        assertEquals(R.drawable.icon_switch_off, icon(a, R.id.top_switch));
        assertEquals(false, PrefsStore.isJoinUserExperience());
        assertEquals(R.drawable.icon_switch_off, icon(a, R.id.status_switch));
        // The status label still shows its on text, because it follows the notify status, which
        // neither of these switches changes.
        assertEquals(a.getString(R.string.notfiy_status_text_on), label(a));
        assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void languageChosenInLanguageActivityChangesTheLabels() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.language_set).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // "device" is the value expected while no language has been chosen.
        assertEquals("device", request.intent.getStringExtra("currentLanguage"));

        LanguageActivity chooser = Robolectric.buildActivity(LanguageActivity.class, request.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.language_list);
        // Position 4 is checked to be the German entry before it is clicked.
        int german = 4;
        assertEquals("Deutsch", list.getItemAtPosition(german));
        list.performItemClick(list.getChildAt(german), german, german);
        assertTrue(chooser.isFinishing());

        // Feeds the chooser's result back to the settings screen as the framework would on return.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("Deutsch", ((TextView) a.findViewById(R.id.current_language)).getText().toString());
        assertEquals("de", PrefsStore.getCurLanguage());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast carries the language change and its code in the lang extra.
        assertEquals("ACTION_LANG_SET", sent.get(sent.size() - 1).getAction());
        assertEquals("de", sent.get(sent.size() - 1).getStringExtra("lang"));
    }

    @Test
    public void notifyActivitySwitchesTheBarAndItsStyleAndTheStatusLabelFollows() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals(settings.get().getString(R.string.notfiy_status_text_on), label(settings.get()));
        settings.get().findViewById(R.id.win_info).performClick();
        NotifyActivity a = Robolectric.buildActivity(NotifyActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        // The settings screen is paused and stopped while the notify screen is on top, so the
        // restart and resume below go through its return path.
        settings.pause().stop();
        a.findViewById(R.id.notify_show_layout).performClick();
        assertEquals(false, PrefsStore.isNotifyStatus());
        assertEquals("ACTION_NOTIFY", lastBroadcast());
        a.findViewById(R.id.notify_style2).performClick();
        assertEquals(2, PrefsStore.getNotifyStyle());
        assertEquals("ACTION_NOTIFY_UPDATE", lastBroadcast());
        a.findViewById(R.id.notify_back).performClick();
        assertTrue(a.isFinishing());
        // After returning, the label is expected to show the off text, since the notify status is
        // now false.
        settings.restart().resume();
        assertEquals(settings.get().getString(R.string.notfiy_status_text_off), label(settings.get()));
    }

    @Test
    public void recommendOpensItsPageInTheWebView() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.recommend_layout).performClick();
        // The recommend row starts an activity whose url extra holds the page address; that same
        // intent then builds the web view screen.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("http://www.recommend.example/getRecommendUrl.php?lang=1&appid=YOUR_APP_ID&sys=1&version=1.0.0&channel=1",
                page.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // With the one started intent already taken, nothing else is expected to have been started
        // by the click.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
