/*
 * Checks the per-app receiver screen, which takes its rows from the intent: size 1 and one
 * AppEntry under pkg0, here Alarm's boot receiver marked enabled. Tapping the row runs the root
 * command that disables the receiver. After that the entry, the package manager, the status line
 * and the row's action label all show the change.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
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
public class AutoPkgActivityTest {

    @Test
    public void tapDisablesTheAppsReceiver() throws Exception {
        Device.startRootHelper();
        Device.installBootApp("com.example.alarm", "Alarm", "com.example.alarm.Boot");
        // The entry is marked enabled to match the freshly installed receiver, so a tap should
        // disable it.
        AppEntry app = new AppEntry();
        app.setPackageName("com.example.alarm");
        app.setClassName("com.example.alarm.Boot");
        app.setLabel("Alarm");
        app.setEnabled(true);
        Intent intent = new Intent(Device.app(), AutoPkgActivity.class).putExtra("kind", "auto")
                .putExtra("size", 1).putExtra("name", "Boot completed").putExtra("pkg0", app);
        final AutoPkgActivity activity = Robolectric.buildActivity(AutoPkgActivity.class, intent).setup().get();
        Device.snapshot(activity, "AutoPkgActivity");

        ListView list = (ListView) activity.findViewById(R.id.android_list);
        list.getChildAt(0).performClick();
        // Polls the adapter's own entry, which the screen updates once the command has finished.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !((AppEntry) activity.adapter.getItem(0)).isEnabled();
            }
        });
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName("com.example.alarm", "com.example.alarm.Boot")));
        assertEquals("1 total / 1 disabled", ((TextView) activity.findViewById(R.id.list_status)).getText().toString());
        // The row now offers the opposite action.
        assertEquals("Enable", ((TextView) list.getChildAt(0).findViewById(R.id.summary)).getText().toString());
    }
}
