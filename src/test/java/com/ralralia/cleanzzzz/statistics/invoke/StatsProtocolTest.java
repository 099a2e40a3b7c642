/*
 * Checks the stats wire format against the test server's decoder in two ways. It builds a key from
 * each pair of characters taken from EncryptStr's two alphabets and checks that the key has 34
 * characters and that the server turns it into the same local key as the client. It also checks
 * that an EncriptAppRate post decrypts to a JSON array whose first object holds the rate fields
 * and whose second holds the validate marker.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import static org.junit.Assert.assertEquals;

import com.ralralia.cleanzzzz.statistics.utils.EncryptStr;
import com.ralralia.cleanzzzz.stats.RateStatistics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import vendorserver.StatsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class StatsProtocolTest {

    @Test
    public void everyKeyHeadDerivesTheServersKey() throws Exception {
        EncriptBase enc = new EncriptBase("");
        for (char first : EncryptStr.firstHead.toCharArray()) {
            for (char second : EncryptStr.secondHead.toCharArray()) {
                // Covers every pairing, first alphabet character before second, so a single
                // character that derives a different key fails the test.
                String k = enc.getKeyValue("" + first + second);
                assertEquals(34, k.length());
                assertEquals(StatsEndpoints.key(k), enc.getLocalKey(k));
            }
        }
    }

    @Test
    public void theServerDecryptsTheFieldsSent() throws Exception {
        RateStatistics r = new RateStatistics();
        r.setName("com.example.app");
        // The quotes, the backslash and the non-ASCII letter check that JSON escaping and
        // character encoding survive the encrypt-decrypt round trip.
        r.setLabel("say \"hi\" \\ \u00e9");
        r.setHits(3);
        Map<String, String> post = new EncriptAppRate().getHttpRequestParms(r);
        assertEquals("rate", post.get("a"));
        JSONArray json = new JSONArray(StatsEndpoints.decrypt(post.get("d"), StatsEndpoints.key(post.get("k"))));
        JSONObject fields = json.getJSONObject(0);
        assertEquals("com.example.app", fields.getString("c"));
        assertEquals("say \"hi\" \\ \u00e9", fields.getString("d"));
        assertEquals("3", fields.getString("m"));
        assertEquals("statsclient", json.getJSONObject(1).getString("validate"));
    }
}
