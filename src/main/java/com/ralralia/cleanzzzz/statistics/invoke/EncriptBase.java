/*
 * Shared pipeline for sending one statistics record. Subclasses supply the fields (getMapFiles),
 * the request parameters (getHttpRequestParms) and the reaction to the reply (httpResult).
 * startNetWork drives it: it builds a random key value, derives a 24-character key from it, and
 * wraps the fields in a JSON array that is DES-encoded. It then posts the ciphertext as a form
 * along with the key value, an md5 of uid plus mac, and the action. The JSON "status" in the reply
 * decides what is passed to httpResult.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import android.text.TextUtils;
import android.util.Log;

import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONArray;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONObject;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONString;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONValue;
import com.ralralia.cleanzzzz.statistics.utils.DES;
import com.ralralia.cleanzzzz.statistics.utils.EncryptStr;
import com.ralralia.cleanzzzz.statistics.utils.PhysicsInfo;
import com.ralralia.cleanzzzz.util.HttpUtils;
import com.ralralia.cleanzzzz.util.TranslationStore;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class EncriptBase {

    /**
     * Subclasses send this as "q": it is 1 in EncriptBaseInfo and 3 in EncriptModule.
     */
    protected int type = 0;
    protected String action = "";
    protected String mUid;
    protected String mac;

    /**
     * EncriptBaseInfo and EncriptModule keep this default; the other subclasses replace it in
     * their constructors.
     */
    protected String ServerUrl = "http://stats.example/index.php/Log/UserLog";

    public EncriptBase(String act) {
        // The uid and mac are read once at construction and reused for every request this instance
        // sends.
        PhysicsInfo p = PhysicsInfo.getInfo();
        mUid = p.getUid();
        mac = p.getMac();
        this.action = act;
    }

    protected String getHeadStr() {
        // Two characters, one drawn from EncryptStr.firstHead and one from secondHead; getLocalKey
        // later parses them as hex digits.
        return PhysicsInfo.getRandomChar(EncryptStr.firstHead, 1)
                + PhysicsInfo.getRandomChar(EncryptStr.secondHead, 1);
    }

    public String getKeyValue(String head) {
        StringBuilder keyValue =
                new StringBuilder(head + PhysicsInfo
                        .getRandomChar(EncryptStr.baseContent, 32));
        return keyValue.toString();
    }

    /**
     * 根据keyValue 产生存储在客户端本地的秘钥
     */
    protected String getLocalKey(String keyValue) {

        String str = keyValue.substring(2, keyValue.length());
        // The two head characters are read as hex: an offset and a length into the tail. For a key
        // value starting "3a", index1 = 3 and index2 = 10, so str2 is tail characters 3 to 12. A
        // leading character that is not hex throws NumberFormatException. If index1 + index2 runs
        // past the tail, the call throws StringIndexOutOfBoundsException.
        int index1 = Integer.parseInt(keyValue.substring(0, 1), 16);
        int index2 = Integer.parseInt(keyValue.substring(1, 2), 16);
        String str2 = str.substring(index1, index1 + index2);
        String uniqueStr = EncryptStr.speStr;
        String result = uniqueStr + str2;
        String localkey = md5(result);
        // Only the first 24 characters of the md5 hex string are kept as the DES key.
        return localkey.substring(0, 24);
    }

    private static String md5(String s) {
        try {
            // NoSuchAlgorithmException is rethrown unchecked, so callers need no throws clause.
            return TranslationStore.md5Hex(s);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, String> createEncriptStr(String uid, String mac,
                                                String content, String keyValue) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.clear();
        // An empty action, as in EncriptBaseInfo and EncriptModule, leaves out "a" entirely.
        if (!"".equalsIgnoreCase(action)) {
            maps.put("a", action);
        }
        // The uid and mac are sent only as one md5 hash of their concatenation.
        maps.put("u", md5(uid + mac));
        // The key value is sent unchanged next to the ciphertext, and getLocalKey derives the
        // encryption key for "d" from it.
        maps.put("k", keyValue);
        maps.put("d", content);
        return maps;
    }

    protected String getEncriptStr(StatRecord stat, String keyValue) {
        String localkey = getLocalKey(keyValue);
        return getEncriptContent(localkey, stat);
    }

    public String getEncriptContent(String key, StatRecord stat) {
        JSONArray jsonRoot = (JSONArray) getJsonValue(getMapFiles(stat));
        String endStr = "";
        try {
            // If encoding throws, the trace is printed and "" is returned, so the request still
            // goes out with an empty "d".
            endStr = DES.encode(jsonRoot.toString(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endStr;
    }

    public Map<String, String> getHttpRequestParms(StatRecord stat) {
        return null;
    }

    public void startNetWork(StatRecord stat) {
        Map<String, String> map = getHttpRequestParms(stat);
        String result = "";
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> e : map.entrySet()) {
                nvps.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            // Any network or read exception leaves result empty, and then httpResult is not called
            // at all for this attempt.
            result = HttpUtils.entityToString(HttpUtils.postForm(ServerUrl, nvps).getEntity());
            Log.e("-------the result is ", result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                org.json.JSONObject jObj = new org.json.JSONObject(result);
                String status = jObj.getString("status");
                // Only a status of "1", compared without case, counts as success. Any other value
                // gives false, and so does a missing status or an unparsable body, through the
                // JSONException branch.
                if (status.equalsIgnoreCase("1")) {
                    httpResult(stat, true);
                } else {
                    httpResult(stat, false);
                }
            } catch (JSONException e) {
                httpResult(stat, false);
                e.printStackTrace();
            }
        }
    }

    public JSONValue getJsonValue(Map<String, String> map) {
        // The result is a two-element array: first an object holding every entry with a non-null
        // value, then a fixed validate object. For example, {c=x, d=null} gives in effect
        // [{"c":"x"},{"validate":"statsclient"}].
        JSONArray jsonRoot = new JSONArray();
        JSONObject j = new JSONObject();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (map.get(key) != null) {
                j.put(key, new JSONString(map.get(key)));
            }
        }
        jsonRoot.add(j);

        JSONObject fj = new JSONObject();
        fj.put("validate", new JSONString("statsclient"));
        jsonRoot.add(fj);
        return jsonRoot;
    }

    public void httpResult(StatRecord stat, boolean result) {
    }

    public Map<String, String> getMapFiles(StatRecord stat) {
        return null;
    }

}
