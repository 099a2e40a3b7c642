/*
 * Reaches the startup list through the privacy screen's more menu, then checks the count line and
 * that tapping the first entry disables its receiver.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoStartActivityTest {

    @Test
    public void privacyMenuOpensTheBootEntriesAndTapFlipsOne() throws Exception {
        Device.startRootHelper();
        Device.installBootApp("com.example.alarm", "Alarm", "com.example.alarm.Boot");
        Device.installBootApp("com.example.chat", "Chat", "com.example.chat.A", "com.example.chat.B");
        PriActivity privacy = Robolectric.buildActivity(PriActivity.class).setup().get();
        privacy.findViewById(R.id.more).performClick();
        privacy.popupWindow.getContentView().findViewById(R.id.modeStartup).performClick();
        // Robolectric does not launch the activity the menu item started, so the recorded intent
        // is used to build it.
        final AutoStartActivity activity = Robolectric.buildActivity(AutoStartActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == 2;
            }
        });
        // Two is the count of apps, Alarm and Chat, not of their three receivers.
        assertEquals("自启动项：2个", ((TextView) activity.findViewById(R.id.list_status)).getText().toString());
        Device.snapshot(activity, "AutoStartActivity");

        ListView list = (ListView) activity.findViewById(R.id.android_list);
        // The first entry is Alarm, as the package manager check below shows. The object is kept
        // so the test can poll the same instance the screen changes.
        final AppEntry first = (AppEntry) activity.adapter.getItem(0);
        // Goes through ListView.performItemClick with the first row's view, position 0 and id 0,
        // so the screen's item click listener runs.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !first.isEnabled();
            }
        });
        assertFalse(first.isEnabled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName("com.example.alarm", "com.example.alarm.Boot")));
    }
}
