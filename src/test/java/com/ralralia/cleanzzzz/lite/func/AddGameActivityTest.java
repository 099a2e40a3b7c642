/*
 * Checks that the add-game screen lists installed user apps that are not yet on the stored "game"
 * list, and that tapping one adds it. install registers a package with the Robolectric package
 * manager shadow. All packages go in before the activity is built, and the test then polls the
 * main looper until the list fills.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddGameActivityTest {

    /**
     * flags is copied into ApplicationInfo.flags, so passing FLAG_SYSTEM marks the package as a
     * system app.
     */
    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsUserAppsNotOnTheGameListAndAddsTheTappedOne() throws InterruptedException {
        PrefsStore.saveJoinedList("game", Arrays.asList("com.game.added"));
        install("com.game.zeta", "Zeta", 0);
        install("com.game.alpha", "alpha", 0);
        install("com.game.added", "Added", 0);
        install("com.game.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("com.ralralia.cleanzzzz.tool", "Own", 0);
        AddGameActivity activity = Robolectric.buildActivity(AddGameActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.game_app_list);
        // Runs up to 100 rounds of 20 ms, about two seconds in all; each idle of the main looper
        // lets a result posted from background work reach the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Of five packages only Zeta and alpha remain: the already-added one, the system-flagged
        // one and the com.ralralia one are all left out. alpha comes before Zeta, so labels are
        // ordered without regard to case.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("alpha", activity.adapter.getItem(0).getLabel());
        assertEquals("Zeta", activity.adapter.getItem(1).getLabel());

        // Position 1 is Zeta; it is appended after the package already saved, and its row leaves
        // the list.
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList("com.game.added", "com.game.zeta"), PrefsStore.getWhiteList("game"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
