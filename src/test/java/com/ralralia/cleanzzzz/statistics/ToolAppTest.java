/*
 * Checks what ToolApp.startup reports to the local vendor server, which logs each post it
 * receives. startup works on another thread, so each test first polls the day-stamped flags in
 * PrefsStore that startup sets, and only then reads the server's "stats" records. The flag keys
 * start with the date ToolAgent.getCurDate gives for the moment the test object is built, and
 * every test runs with version 1.0.1 on offer.
 */
package com.ralralia.cleanzzzz.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vendorserver.VendorServerRule;

@RunWith(RobolectricTestRunner.class)
public class ToolAppTest {
    @Rule
    public VendorServerRule server = new VendorServerRule();
    /**
     * Prefix of every flag key: the flag manu is stored under today + "manu".
     */
    private final String today = ToolAgent.getCurDate(new Date());

    @Before
    public void offerTheInstalledVersion() throws Exception {
        server.offerVersion("1.0.1");
    }

    /** Waits until the startup thread has set the day's flags, then reads what the server stored. */
    private List<JSONObject> recordsAfter(String... flags) throws Exception {
        for (String flag : flags) {
            // Polls up to 200 times at 25 ms, about five seconds, and stops as soon as the flag is
            // non-zero; if it never turns 1, the assert below fails with the flag's name as its
            // message.
            for (int i = 0; i < 200 && PrefsStore.getIntByName(today + flag, 0) == 0; i++) {
                Thread.sleep(25);
            }
            assertEquals(flag, 1, PrefsStore.getIntByName(today + flag, 0));
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        // Each stored line is one JSON record, in the order the server logged it; a kind with no
        // file gives an empty list.
        for (String line : server.records("stats")) {
            list.add(new JSONObject(line));
        }
        return list;
    }

    @Test
    public void firstStartupActivatesOnceAndReportsTheDayOnce() throws Exception {
        ToolApp.startup(5);
        recordsAfter("manu", "checkupdate");
        ToolApp.startup(3);
        List<JSONObject> records = recordsAfter("manu");
        // The second startup (q=3) finds the day's manu flag already set and posts nothing, so
        // there are only two records: the install activation and one startup report carrying the
        // first q, 5.
        assertEquals(2, records.size());
        assertEquals(1, PrefsStore.getAppActive());

        JSONObject active = records.get(0);
        assertEquals("/appuse.php", active.getString("path"));
        assertEquals("install", active.getString("a"));
        JSONObject fields = active.getJSONObject("record");
        assertEquals("com.ralralia.cleanzzzz.lite", fields.getString("c"));
        assertEquals("1.0.0", fields.getString("d"));
        assertEquals("1", fields.getString("i"));
        assertEquals("2", fields.getString("ao"));

        JSONObject startup = records.get(1);
        assertEquals("startup", startup.getString("a"));
        assertEquals("5", startup.getJSONObject("record").getString("q"));
        assertEquals("1", startup.getJSONObject("record").getString("i"));
    }

    @Test
    public void bootStartupReportsUnderItsOwnFlagWithoutActivating() throws Exception {
        ToolApp.startup(1);
        List<JSONObject> records = recordsAfter("auto", "checkupdate");
        assertEquals(1, records.size());
        assertEquals("1", records.get(0).getJSONObject("record").getString("q"));
        assertEquals(0, PrefsStore.getAppActive());
        // A boot start (q=1) reports under the auto flag only, leaving manu at 0 and the app
        // inactive.
        assertEquals(0, PrefsStore.getIntByName(today + "manu", 0));
    }
}
