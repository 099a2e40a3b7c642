/*
 * Manages user-made string translations. They are stored in tb_language under the language
 * "custom" and loaded into a static map keyed by resource id. They are then paired with every
 * R.string field and uploaded as a JSON array with a hashed check value. getTranslation and
 * collectStringResources read the map, so loadCustomTranslations must run first; isLoaded tells
 * whether it has.
 */
package com.ralralia.cleanzzzz.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONArray;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONObject;
import com.ralralia.cleanzzzz.statistics.google.gjson.JSONString;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TranslationStore {

    private static Map<Integer, String> translations;

    public static String getTranslation(int resid) {
        // Returns null for an id with no custom translation.
        return translations.get(resid);
    }

    /**
     * Hashes the platform-default bytes of src and returns 32 lowercase hex characters.
     */
    public static String md5Hex(String src) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(src.getBytes());
        return toHex(md5.digest());
    }

    /**
     * Hashes am + device + lang followed by a.length() / am.length() in integer division; for
     * example, am of 10 characters and a of 57 characters give the suffix 5. A null device appears
     * as "null" in the text. Returns null if MD5 is unavailable. buildParams never passes an empty
     * am, which keeps the division from failing.
     */
    private static String buildSignature(String device, String am, String lang, String a) {
        String key = am + device + lang;
        String k = null;
        key = key + (a.length() / am.length());
        Log.d("demo1", "key:" + key);
        try {
            Log.d("demo1", "key md5:" + md5Hex(key));
            k = md5Hex(key);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return k;
    }

    private static String toHex(byte[] bytes) {

        StringBuffer hs = new StringBuffer();
        String stmp = "";
        for (int n = 0; n < bytes.length; n++) {
            // The shift happens before the mask, and the mask drops sign bits, so byte 0xA3 (-93)
            // gives "a" then "3". Each nibble is one hex digit, giving two characters per byte.
            stmp = (Integer.toHexString(bytes[n] >> 4 & 0xF));
            hs.append(stmp);
            stmp = (Integer.toHexString(bytes[n] & 0xF));
            hs.append(stmp);
        }
        return hs.toString();
    }

    public static List<TranslationEntry> toEntries(List<TranslationItem> list) {
        List<TranslationEntry> ret = new ArrayList<TranslationEntry>();
        for (TranslationItem item : list) {
            // Only items with non-empty translation text are kept.
            if (item.getTranslation() != null && !item.getTranslation().isEmpty()) {
                ret.add(item.toEntry());
            }
        }
        return ret;
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> loadTranslations(Context context, String language) {
        Map<Integer, String> ret = new HashMap<Integer, String>();
        LanguageDbHelper dbHelper = new LanguageDbHelper(context);
        // Rows map resid to transtring; a later row with the same resid overwrites an earlier one.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tb_language WHERE language = ? ", new String[]{language});
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex("resid");
            int resid = cursor.getInt(index);
            index = cursor.getColumnIndex("transtring");
            String translation = cursor.getString(index);
            ret.put(resid, translation);
        }
        cursor.close();
        database.close();
        return ret;
    }

    @SuppressLint("UseSparseArrays")
    public static void loadCustomTranslations(Context context) {
        translations = loadTranslations(context, "custom");
    }

    public static void saveTranslation(Context context, TranslationItem item) {
        LanguageDbHelper dbHelper = new LanguageDbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Deleting the matching language and resid before inserting keeps one row per pair through
        // this path.
        database.delete("tb_language", "language = ?  AND resid =? ", new String[]{item.getLanguage(), String.valueOf(item.getResId())});
        ContentValues contentValues = new ContentValues();
        contentValues.put("language", item.getLanguage());
        contentValues.put("resid", item.getResId());
        contentValues.put("transtring", item.getTranslation());
        contentValues.put("resname", item.getResName());
        database.insert("tb_language", null, contentValues);
        database.close();
    }

    public static boolean isLoaded() {
        return translations != null;
    }

    public static boolean uploadTranslations(List<TranslationEntry> tes, String f, String am, String d) {
        boolean ret = false;
        List<NameValuePair> params = buildParams(tes, f, am, d);
        HttpResponse response = HttpUtils.postForm("http://license.vendor.example/translate.php", params);
        if (response != null) {
            String json1 = HttpUtils.entityToString(response.getEntity());
            Log.d("demo1", "json1:" + json1);
            // Success is a plain substring test, so the reply must contain "status":1 followed
            // directly by a comma. A null response or any other reply yields false.
            if (json1.contains("\"status\":1,")) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Defaults for a null or empty language and am are filled in first, so the hash and the form
     * fields use the same values. k is computed from d, am, lang and the JSON sent as a.
     */
    private static List<NameValuePair> buildParams(List<TranslationEntry> tes, String lang, String am, String d) {
        if (lang == null || lang.isEmpty()) {
            lang = "english";
        }
        if (am == null || am.isEmpty()) {
            am = "asd@123com";
        }
        String tesJson = toJson(tes);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("am", am));
        nvps.add(new BasicNameValuePair("d", d));
        nvps.add(new BasicNameValuePair("f", lang));
        nvps.add(new BasicNameValuePair("k", buildSignature(d, am, lang, tesJson)));

        nvps.add(new BasicNameValuePair("a", tesJson));
        return nvps;
    }

    private static String toJson(List<TranslationEntry> tes) {
        JSONArray json = new JSONArray();
        for (TranslationEntry e : tes) {
            JSONObject obj = new JSONObject();
            obj.put("key", new JSONString(e.getKey()));
            obj.put("value", new JSONString(e.getValue()));
            json.add(obj);
        }
        return json.toString();
    }

    public static List<TranslationItem> collectStringResources() {
        List<TranslationItem> list = new ArrayList<TranslationItem>();

        // Reads every R.string field by reflection; getInt ignores its argument for static fields.
        // Each field becomes a custom-language item whose translation comes from the loaded map,
        // or null where none exists. A field that cannot be read as an int is printed and skipped.
        for (Field f : R.string.class.getDeclaredFields()) {
            Log.d("demo1", "Field:" + f.getName());
            try {
                int i = f.getInt(f);
                TranslationItem ti = new TranslationItem();
                Log.d("demo1", "Field int:" + Integer.toHexString(i));
                ti.setLanguage("custom");
                ti.setResName(f.getName());
                ti.setResId(i);
                ti.setTranslation(getTranslation(i));
                list.add(ti);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
