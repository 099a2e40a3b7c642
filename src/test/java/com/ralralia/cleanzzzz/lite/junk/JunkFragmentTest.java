/*
 * Robolectric test of JunkFragment. It installs an app whose receiver listens for package-replaced
 * broadcasts and hosts the fragment in a bare FragmentActivity. It waits until the adapter holds
 * one group, titled with the app's label, with one child. A click on the toggle in the first child
 * row must then leave that receiver disabled in the package manager.
 */
package com.ralralia.cleanzzzz.lite.junk;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.Device;
import com.ralralia.cleanzzzz.lite.func.model.PackageGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkFragmentTest {

    @Test
    public void listsWakingComponentsAndToggleDisablesOne() throws Exception {
        Device.startRootHelper();
        Device.installBootApp("com.example.chat", "Chat", "com.example.chat.Updated");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
        // Package-replaced broadcasts carry a package: URI, so the filter needs the "package"
        // scheme to match them.
        filter.addDataScheme("package");
        ComponentName updated = new ComponentName("com.example.chat", "com.example.chat.Updated");
        Device.pm().addIntentFilterForReceiver(updated, filter);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final JunkFragment fragment = new JunkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // The fragment fills its adapter after being added, so the test waits for it to exist and
        // to hold exactly one group.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.adapter != null && fragment.adapter.getGroupCount() == 1;
            }
        });
        final PackageGroup group = (PackageGroup) fragment.adapter.getGroup(0);
        assertEquals("Chat", group.title);
        assertEquals(1, group.getCount());
        Device.snapshot(host, "JunkFragment");

        // Child 0 of the tree view is the group header, so child 1 is the first component row
        // under it.
        fragment.treeView.getChildAt(1).findViewById(R.id.toggle_view).performClick();
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The toggle's effect is awaited through the model's enabled flag and then
                // confirmed in the package manager.
                return !group.getChildAt(0).isEnabled();
            }
        });
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                host.getPackageManager().getComponentEnabledSetting(updated));
    }
}
