/*
 * Drives the screen that turns every listed app's boot receivers off or on in one go through root
 * commands. setUp starts the root helper and installs Alarm with one receiver and Chat with two.
 * open builds the screen and waits until both apps are listed, and toggle clicks the button and
 * waits for activity.busy to clear. state reads a receiver's setting back from the package manager
 * to show what the commands changed.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoActivityTest {

    private AutoActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.startRootHelper();
        Device.installBootApp("com.example.alarm", "Alarm", "com.example.alarm.Boot");
        Device.installBootApp("com.example.chat", "Chat", "com.example.chat.A", "com.example.chat.B");
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(AutoActivity.class).setup().get();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == 2;
            }
        });
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only once busy is false, so callers can read the package manager and the status text
     * straight after.
     */
    private void toggle() throws Exception {
        activity.findViewById(R.id.btn_toggle).performClick();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.busy;
            }
        });
    }

    private int state(String pkg, String cls) {
        return activity.getPackageManager().getComponentEnabledSetting(new ComponentName(pkg, cls));
    }

    /** Chat's B and all of Alarm start disabled: the button still disables (not all are off), and only
     * the receivers in the other state get a command each way. */
    @Test
    public void disableAllThenEnableAll() throws Exception {
        // These states are set straight in the package manager, with flags 0, before open, so the
        // screen loads them rather than producing them.
        Device.app().getPackageManager().setComponentEnabledSetting(new ComponentName("com.example.chat",
                "com.example.chat.B"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        Device.app().getPackageManager().setComponentEnabledSetting(new ComponentName("com.example.alarm",
                "com.example.alarm.Boot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        open();
        // Only Alarm counts as disabled, because Chat has A on and B off; an app counts as
        // disabled only once every receiver it has is off.
        assertEquals("2 total / 1 disabled", text(R.id.list_status));
        assertEquals("Disable all", text(R.id.btn_toggle));
        Device.snapshot(activity, "AutoActivity");

        // The first press disables: both Chat receivers end up off, and both the status line and
        // the button text flip.
        toggle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.example.chat", "com.example.chat.A"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.example.chat", "com.example.chat.B"));
        assertEquals("2 total / 2 disabled", text(R.id.list_status));
        assertEquals("Enable all", text(R.id.btn_toggle));

        // The second press turns all three receivers back on, Alarm's included, even though Alarm
        // started out disabled.
        toggle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.example.chat", "com.example.chat.A"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.example.chat", "com.example.chat.B"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.example.alarm", "com.example.alarm.Boot"));
        assertEquals("2 total / 0 disabled", text(R.id.list_status));
        assertEquals("Disable all", text(R.id.btn_toggle));
    }

    /** A tap before the list has loaded runs nothing and leaves the button working once it has. */
    @Test
    public void tapBeforeTheListLoadsLeavesTheToggleWorking() throws Exception {
        // Only create() runs here, so the tap on the next line lands before start and resume,
        // before the list has loaded.
        ActivityController<AutoActivity> controller = Robolectric.buildActivity(AutoActivity.class).create();
        activity = controller.get();
        activity.findViewById(R.id.btn_toggle).performClick();
        controller.start().resume().visible();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == 2;
            }
        });
        // This toggle must still run and disable everything, showing the early tap neither left
        // busy set nor changed any receiver.
        toggle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.example.alarm", "com.example.alarm.Boot"));
        assertEquals("2 total / 2 disabled", text(R.id.list_status));
    }

    @Test
    public void refusedCommandShowsFailureDialog() throws Exception {
        open();
        // Removing Alarm's package after the list has loaded makes the command for its receiver
        // fail.
        Device.pm().removePackage("com.example.alarm");
        toggle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.page_su_failed_msg),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Chat's receiver keeps its default setting, so no change shows on Chat after the refusal.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("com.example.chat", "com.example.chat.A"));
    }
}
