/*
 * Checks the history clean-up screen for browser pages: rows are grouped by day, all start
 * checked, and the delete button removes only the checked rows. The screen reports the deleted
 * count when it closes. A second test pins how LoadDataTask.getDayGroup maps two instants to a day
 * group.
 */
package com.ralralia.cleanzzzz.lite.func;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.BrowserHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCleanListActivityTest {

    @Test
    public void groupsHistoryByDayAndDeletesOnlyTheCheckedRows() throws Exception {
        BrowserProvider.install();
        // Adds five rows: news and shop today, mail yesterday, wiki five days back, and home as a
        // bookmark, which the screen leaves out.
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "news", 0, 0);
        long shop = BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "shop", 0, 0);
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "mail", 0, 1);
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "wiki", 0, 5);
        BrowserProvider.page(BrowserHistory.BOOKMARKS_URI, "home", 1, 0);
        Intent intent = new Intent(Device.app(), AutoCleanListActivity.class).putExtra("kind", "browse");
        final AutoCleanListActivity activity = Robolectric.buildActivity(AutoCleanListActivity.class, intent)
                .setup().get();
        // selectedCount reaching 4, one per history row, shows the list has loaded with every row
        // checked.
        Device.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.selectedCount == 4;
            }
        });
        assertEquals("Today", activity.groups.get(0).title);
        assertEquals(2, activity.groups.get(0).items.size());
        assertEquals("Yesterday", activity.groups.get(1).title);
        assertEquals(1, activity.groups.get(1).items.size());
        // The third group holds wiki from five days back, and only its size is checked.
        assertEquals(1, activity.groups.get(2).items.size());

        // select none, then tick "shop" and delete
        ((CheckBox) activity.findViewById(R.id.ckb_all)).setChecked(false);
        // Expanding Today puts its two rows at child positions 1 and 2, after the group header at
        // 0. The row whose tagged CleanItem id matches shop's is the one that gets clicked.
        IphoneTreeView tree = (IphoneTreeView) activity.findViewById(R.id.android_list);
        tree.expandGroup(0);
        ShadowLooper.idleMainLooper();
        Device.snapshot(activity, "AutoCleanListActivity");
        for (int i = 1; i <= 2; i++) {
            View check = tree.getChildAt(i).findViewById(R.id.cb_state);
            if (((CleanItem) check.getTag()).id == shop) {
                check.performClick();
            }
        }
        activity.findViewById(R.id.btn_toggle).performClick();
        ShadowLooper.idleMainLooper();
        // Only the ticked row is deleted; the unticked news row and the bookmark stay.
        assertEquals(3, BrowserProvider.count(BrowserHistory.BOOKMARKS_URI, "bookmark!=1"));
        assertEquals(0, BrowserProvider.count(BrowserHistory.BOOKMARKS_URI, "_id=" + shop));
        assertEquals(1, BrowserProvider.count(BrowserHistory.BOOKMARKS_URI, "bookmark=1"));

        activity.onBackPressed();
        // Leaving reports RESULT_FIRST_USER, with the kind the screen was opened with and one
        // deleted row.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals("browse", shadowOf(activity).getResultIntent().getStringExtra("kind"));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("deleteNum", 0));
    }

    @Test
    public void dayGroupCountsTheDayBeforeAcrossMonthAndYearEnds() {
        // Date's constructor takes the year less 1900 and a zero-based month. Two times on one
        // calendar day give 0 even when nearly 23 hours apart, and 65 minutes apart across
        // midnight at a month end give 1, as does a year end. Two calendar days apart across a
        // leap day give 2, and so does a whole year, so group 2 takes everything older than
        // yesterday.
        assertEquals(0, LoadDataTask.getDayGroup(new Date(124, 2, 1, 0, 5), new Date(124, 2, 1, 23, 0)));
        assertEquals(1, LoadDataTask.getDayGroup(new Date(124, 1, 29, 23, 0), new Date(124, 2, 1, 0, 5)));
        assertEquals(1, LoadDataTask.getDayGroup(new Date(123, 11, 31), new Date(124, 0, 1)));
        assertEquals(2, LoadDataTask.getDayGroup(new Date(124, 1, 28), new Date(124, 2, 1)));
        assertEquals(2, LoadDataTask.getDayGroup(new Date(123, 2, 1), new Date(124, 2, 1)));
    }
}
