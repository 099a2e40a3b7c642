/*
 * Wraps native library C to turn installed package names into integer codes and to fetch cache
 * rule rows for them. The constructor initializes the library with the app's package name, version
 * name and external storage path. Each package query asks kbb for codes index-aligned with the
 * package list, then records name-code pairs for codes above zero in two maps that persist across
 * calls. It then fetches rows in "cn" or "en" through kcc, kdd or kee. Directory rows come from
 * kgg with no package list.
 */
package com.ralralia.cleanzzzz.lite.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.C;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheNameResolver {

	private static CacheNameResolver instance = null;
	private HashMap<String, Integer> nameToId;
	private HashMap<Integer, String> idToName;
	private C nativeLib;
	private final Context context;
	private final Object lock;
	private long startTime = 0;
	private static int lookupCount = 0;
	private static long lastUpdate = 0;

	private CacheNameResolver() {
		context = BaseApplication.getAppContext();
		nameToId = new HashMap<String, Integer>();
		idToName = new HashMap<Integer, String>();
		// Any exception or error from creating or initializing the library is swallowed, so
		// construction always completes and the singleton is still set.
		try {
			nativeLib = new C();
			String pname = context.getPackageName();
			String v = AppVersion.getVersionName();
			String path = Environment.getExternalStorageDirectory().getPath();
			nativeLib.kaa(pname, v, path);
		} catch (Exception | Error e) {
		}
		lastUpdate = System.currentTimeMillis();
		lock = new Object();
	}

	public static CacheNameResolver getInstance() {
		if (instance == null) {
			instance = new CacheNameResolver();
		}
		return instance;
	}

	/**
	 * Any Chinese variant maps to "cn" and every other language to "en".
	 */
	private String getLanguage() {
		String lang = PrefsStore.getCurLanguage();
		if (AppUtils.isChinese(lang)) {
			lang = "cn";
		} else {
			lang = "en";
		}
		return lang;
	}

	public String nameOf(Integer hashCode) {
		return idToName.get(hashCode);
	}

	public String resolveName(String hashCodeExpr) {
		String result = nativeLib.kff(hashCodeExpr, getLanguage());
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return result;
	}

	/**
	 * Returns the live map rather than a copy; CacheManager reads it right after a query has
	 * filled it.
	 */
	public HashMap<Integer, String> getIdToName() {
		return idToName;
	}

	public List<String> queryPkgRows(List<String> pkgs_list) {
		List<Integer> hashCodeList = new ArrayList<Integer>();
		nativeLib.kbb(pkgs_list, hashCodeList);

        // Remember the mapping between package names and their hash codes
        for (int i = 0; i < pkgs_list.size(); i++) {
            // Codes of zero or below mean no code and are not recorded, but the whole list,
            // including them, is still passed to the native row query.
            if (hashCodeList.get(i) > 0) {
                nameToId.put(pkgs_list.get(i), hashCodeList.get(i));
                idToName.put(hashCodeList.get(i), pkgs_list.get(i));
            }
        }

		List<String> rows = nativeLib.kcc(hashCodeList,
				getLanguage());
        return rows;
	}

	public List<String> queryFileRows(List<String> pkgs_list) {
		List<Integer> hashCodeList = new ArrayList<Integer>();
		nativeLib.kbb(pkgs_list, hashCodeList);

        for (int i = 0; i < pkgs_list.size(); i++) {
            if (hashCodeList.get(i) > 0) {
                nameToId.put(pkgs_list.get(i), hashCodeList.get(i));
                idToName.put(hashCodeList.get(i), pkgs_list.get(i));
            }
        }

		List<String> rows = nativeLib.kdd(hashCodeList, getLanguage());
        return rows;
	}

    public List<String> queryDirRows() {
        List<String> rows = nativeLib.kgg("", getLanguage());
        return rows;
    }

	public List<String> queryLeftoverRows(List<String> pkgs_list) {
		List<Integer> hashCodeList = new ArrayList<Integer>();
		nativeLib.kbb(pkgs_list, hashCodeList);

        for (int i = 0; i < pkgs_list.size(); i++) {
            if (hashCodeList.get(i) > 0) {
                nameToId.put(pkgs_list.get(i), hashCodeList.get(i));
                idToName.put(hashCodeList.get(i), pkgs_list.get(i));
            }
        }

		List<String> rows = nativeLib.kee(hashCodeList, getLanguage());
        return rows;
	}
}
