/*
 * Static typed access to app settings, nearly all kept in one SharedPreferences file named by
 * PREFERENCE_NAME and reached through BaseApplication.getContext(), which must be ready before any
 * call. Each public getter or setter fixes a key and a default, then passes through one-line
 * wrappers down to the private read and write methods. Every one of these opens the file for each
 * call, and writes commit synchronously. Some keys are built from a prefix plus a caller value.
 * Lists are stored as one "|||"-joined string under type + "_white_list" and split back,
 * optionally dropping duplicates.
 */
package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PrefsStore {

	/**
	 * Name of the shared preferences file; changing it leaves every stored value behind in the old
	 * file.
	 */
	public static final String PREFERENCE_NAME = "RalraliaClean";
	/**
	 * The argument is used as a key in the main file, not as a file name, and is set to 1.
	 */
	public static void markFirstRun(String file) {
		writeIntPref(file, 1);
	}

	/**
	 * The key is "sort" plus type, e.g. type "Apk" reads "sortApk".
	 */
	public static int getSortInt(String type, int defaultValue) {
		return getIntByName("sort" + type, defaultValue);
	}

	public static void setSortInt(String type, int value) {
		setIntByName("sort" + type, value);
	}

	public static int getFirstFlag(String type) {
		return getIntByName("isFirst" + type, 0);
	}

	public static void setFirstFlag(String type, int isFirst) {
		setIntByName("isFirst" + type, isFirst);
	}

	/**
	 * Reads key "isFirst" with no suffix, so it returns the same as getFirstFlag("").
	 */
	public static int getFirstFlag() {
		return getIntByName("isFirst", 0);
	}

	public static void setMoveFlag(Integer flag) {
		// Unboxing means a null flag throws NullPointerException.
		setIntByName("ismove", flag.intValue());
	}

	public static int getMoveFlag() {
		return getIntByName("ismove", 0);
	}

	public static void setScanApk(int value) {
		setIntByName("isScanApk", value);
	}

	public static int getScanApk() {
		// Defaults to 1 when never set, unlike most int keys here, which default to 0.
		return getIntByName("isScanApk", 1);
	}

	public static void setNotifyType(int value) {
		setIntByName("notify_type", value);
	}

	public static int getNotifyType() {
		return getIntByName("notify_type", 0);
	}

	public static void setNotifyStyle(int value) {
		setIntByName("notify_style", value);
	}

	public static int getNotifyStyle() {
		return getIntByName("notify_style", 1);
	}

	public static void setNotifySize(long size) {
		setLongByName("notify_size", size);
	}

	public static long getNotifySize() {
		return getLongByName("notify_size", 0);
	}

	public static void setNotifyStatus(boolean isShow) {
		setBooleanByName("notify_status", isShow);
	}

	public static boolean isNotifyStatus() {
		return getBooleanByName("notify_status", true);
	}

	public static void setBgStyle(int type) {
		setIntByName("bgStyle", type);
	}

	public static int getBgStyle() {
		// Defaults to 9 when no style has been stored.
		return getIntByName("bgStyle", 9);
	}

	public static String getDeskFloat() {
		// Stored as text, so callers compare strings; the default is the string "false".
		return getStringByName("deskfloat", "false");
	}

	public static void setDeskFloat(String deskFloat) {
		setStringByName("deskfloat", deskFloat);
	}

	public static String getDeskScreen() {
		return getStringByName("deskscreen", "false");
	}

	public static void setDeskScreen(String deskScreen) {
		setStringByName("deskscreen", deskScreen);
	}

	public static String getCalcPkg() {
		return getStringByName("calcpkg", "");
	}

	public static void setAlarmPkg(String pkgname) {
		setStringByName("alarmpkg", pkgname);
	}

	public static String getAlarmPkg() {
		return getStringByName("alarmpkg", "");
	}

	public static void setAlarmAct(String actname) {
		setStringByName("alarmact", actname);
	}

	public static String getAlarmAct() {
		return getStringByName("alarmact", "");
	}

	public static void setIntByName(String key, int value) {
		setIntByKey(key, value);
	}

	/**
	 * The -1 default lets callers tell an unset key from a stored 0.
	 */
	public static int getIntOrNegative(String key) {
		return getIntByName(key, -1);
	}

	public static int getIntOrZero(String key) {
		return getIntByName(key, 0);
	}

	public static int getIntByName(String key, int deflaultValue) {
		return readIntPref(key, deflaultValue);
	}

	public static void setIntByKey(String key, int value) {
		writeIntPref(key, value);
	}

	public static long getLong(String key, long defaultValue) {
		return getLongByName(key, defaultValue);
	}

	public static void setLong(String key, long value) {
		setLongByName(key, value);
	}

	public static void setSdScanTime(String type, long value) {
		setLongByName("sdscan" + type, value);
	}

	public static long getSdScanTime(String type) {
		return getLongByName("sdscan" + type, 0);
	}

	public static void setHashCode(String name, long value) {
		// Uses a separate preferences file named "hashcode", with name as the key and 0 as the
		// read default.
		writeLong("hashcode", name, value);
	}

	public static long getHashCode(String name) {
		return readLong("hashcode", name, 0);
	}

	/**
	 * Takes the switch state as the string "true" or "false".
	 */
	public static void setAnimSound(String value) {
		// "TRUE" also counts as true; any other text, including null, stores false.
		setBooleanByName("isanimsound", "true".equalsIgnoreCase(value));
	}

	public static boolean isAnimSound() {
		return getBooleanByName("isanimsound", false);
	}

	public static long getActiveTime() {
		return getLongByName("activetime", 0);
	}

	public static void setActiveTime(long time) {
		setLongByName("activetime", time);
	}

	public static int getShortInit() {
		return getIntByName("shortinit2", 0);
	}

	public static void setShortInit(int init) {
		setIntByName("shortinit2", init);
	}

	public static int getWhiteInit() {
		return getIntByName("whiteinit2", 0);
	}

	public static void setWhiteInit(int init) {
		setIntByName("whiteinit2", init);
	}

	public static long getOneKeyTime() {
		return getLongByName("onekeytime", 0);
	}

	public static void setOneKeyTime(long time) {
		setLongByName("onekeytime", time);
	}

	public static void setAppActive(int active) {
		setIntByName("appactive", active);
	}

	public static int getAppActive() {
		return getIntByName("appactive", 0);
	}

	public static String getRootVersion() {
		return getStringByName("rootver", "");
	}

	public static void setRootVersion(String rootver) {
		setStringByName("rootver", rootver);
	}

	public static List<String> getCpuPkgNames() {
		return getWhiteList("cpupkgname", false);
	}

	public static void setCpuPkgNames(List<String> value) {
		saveJoinedList("cpupkgname", value);
	}

	public static List<Long> getCpuPkgTimes() {
		// Read without removing duplicates so positions stay aligned with getCpuPkgNames, which
		// also keeps duplicates.
		List<String> sTimes = getWhiteList("cpupkgtime", false);
		List<Long> times = new ArrayList<Long>();
		for (int i = 0; i < sTimes.size(); i++) {
			try {
				// Long.decode also accepts hex and octal forms; any unparsable entry becomes 0 so
				// the list length is kept, e.g. "12|||x|||0x10" gives [12, 0, 16].
				times.add(Long.decode(sTimes.get(i)));
			} catch (Exception e) {
				times.add(0l);
			} catch (Error e) {
				times.add(0l);
			}
		}
		return times;
	}

	public static void setCpuPkgTimes(List<Long> times) {
		List<String> sTimes = new ArrayList<String>(times.size());
		for (int i = 0; i < times.size(); i++) {
			// Written as decimal strings; a null element becomes "null", which reads back as 0.
			sTimes.add(String.valueOf(times.get(i)));
		}
		saveJoinedList("cpupkgtime", sTimes);
	}

	public static String getLibVersion() {
		return getStringByName("libver", "");
	}

	public static void setLibVersion(String ver) {
		setStringByName("libver", ver);
	}

	public static String getCacheVersion() {
		return getStringByName("cachever", "");
	}

	public static void setCacheVersion(String ver) {
		setStringByName("cachever", ver);
	}

	public static String getFeedbackMail() {
		return getStringByName("feedback_mail", "");
	}

	public static void setFeedbackMail(String email) {
		setStringByName("feedback_mail", email);
	}

	public static boolean isNewFeedback() {
		return getBooleanByName("new_feedback_flag", false);
	}

	public static void setNewFeedbackFlag(boolean newFlag) {
		setBooleanByName("new_feedback_flag", newFlag);
	}

	public static String getWebVersion() {
		return getStringByName("webversion", "");
	}

	public static void setWebVersion(String ver) {
		setStringByName("webversion", ver);
	}

	public static SharedPreferences getPrefs(Context c) {
		// Uses the caller's context and mode 0, unlike the private readers, but opens the same
		// file.
		return c.getSharedPreferences(PREFERENCE_NAME, 0);
	}

	public static String getCurLanguage() {
		// "device" is returned when no language has been chosen.
		return getStringByName("curlanguage", "device");
	}

	public static void setCurLanguage(String language) {
		setStringByName("curlanguage", language);
	}

	public static String getCacheLang() {
		return getStringByName("cachelang", "");
	}

	public static void setStatusBar(boolean enable) {
		setBooleanByName("statusbar", enable);
	}

	public static boolean isStatusBarEnabled() {
		return getBooleanByName("statusbar", true);
	}

	public static void setJoinUserExperience(boolean join) {
		setBooleanByName("is_join_user_experience", join);
	}

	public static boolean isJoinUserExperience() {
		return getBooleanByName("is_join_user_experience", true);
	}

	public static void setFirstFeedbackTime(long time) {
		setLongByName("FIRST_FEEDBACK", time);
	}

	public static long getFirstFeedbackTime() {
		return getLongByName("FIRST_FEEDBACK", 0L);
	}

	public static void setCacheLang(String lang) {
		setStringByName("cachelang", lang);
	}

	public static boolean isGameVersionMatch() {
		boolean result = false;
		String version = getStringByName("gameversion", "");
		// Nothing saved yet means no match.
		if (TextUtils.isEmpty(version))
			return result;

		String current = AppVersion.getVersionName();
		// Case-insensitive comparison with the version name AppVersion reports now;
		// saveGameVersion stores that same value.
		result = version.equalsIgnoreCase(current);

		return result;
	}

	public static void saveGameVersion() {
		setStringByName("gameversion", AppVersion.getVersionName());
	}

	public static boolean isGameRedPoint() {
		boolean canShow = true;

		// Defaults to true until clearGameRedPoint writes false.
		canShow = getBooleanByName("gameredpoint", true);

		return canShow;
	}

	public static void clearGameRedPoint() {
		setBooleanByName("gameredpoint", false);
	}

	public static void setNeedBoost(boolean value) {
		setBooleanByName("is_need_boost", value);
	}

	public static boolean isNeedBoost() {
		return getBooleanByName("is_need_boost", false);
	}

	private static boolean getBooleanByName(String key, boolean defaultValue) {
		return readBoolean(PREFERENCE_NAME, key, defaultValue);
	}

	private static String getStringByName(String key, String defaultValue) {
		return readString(PREFERENCE_NAME, key, defaultValue);
	}

	private static long getLongByName(String key, long dafValue) {
		return readLongPref(key, dafValue);
	}

	/**
	 * The parameter named defaultValue is the value actually written.
	 */
	private static void setBooleanByName(String key, boolean defaultValue) {
		writeBoolean(PREFERENCE_NAME, key, defaultValue);
	}

	private static void setStringByName(String key, String value) {
		writeString(PREFERENCE_NAME, key, value);
	}

	private static void setLongByName(String key, long value) {
		writeLongPref(key, value);
	}

	private static int readIntPref(String key, int defaultValue) {
		return readInt(PREFERENCE_NAME, key, defaultValue);
	}

	private static void writeIntPref(String key, int value) {
		writeInt(PREFERENCE_NAME, key, value);
	}

	private static long readLongPref(String key, long dafValue) {
		return readLong(PREFERENCE_NAME, key, dafValue);
	}

	private static void writeLongPref(String key, long value) {
		writeLong(PREFERENCE_NAME, key, value);
	}

	private static String readString(String perfName, String key,
			String defaultValue) {
		Context context = BaseApplication.getContext();
		// MODE_MULTI_PROCESS is chosen only when SDK_INT is above 8; otherwise the file is opened
		// private.
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException if the key holds a value of another type, so
		// each key must keep one type.
		return sp.getString(key, defaultValue);
	}

	private static int readInt(String perfName, String key, int defaultValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	private static long readLong(String perfName, String key, long dafValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		return sp.getLong(key, dafValue);
	}

	private static boolean readBoolean(String perfName, String key,
			boolean defaultValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}

	private static void writeString(String perfName, String key, String value) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread; its boolean result is ignored, so a
		// failed write goes unnoticed.
		editor.commit();
	}

	private static void writeInt(String perfName, String key, int value) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private static void writeLong(String perfName, String key, long value) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	private static void writeBoolean(String perfName, String key, boolean value) {
		Context context = BaseApplication.getContext();
		SharedPreferences sp = context.getSharedPreferences(perfName,
				android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setWhiteList(String type, String pkgname) {
		// Stores the string as given, with no joining; saveJoinedList builds the joined form
		// before calling this.
		setStringByName(type + "_white_list", pkgname);
	}

	// Stores the list as one string joined with "|||"
	public static void saveJoinedList(String type, List<String> list) {
		// For example, ["a", "b", "c"] is stored as "a|||b|||c"; an empty list stores "", which
		// reads back as an empty list, and a name containing "|||" comes back as several entries.
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < list.size(); i++) {
			String pkgname = list.get(i);
			if (i == 0) {
				sb.append(pkgname);
			} else {
				sb.append("|||").append(pkgname);
			}
		}
		setWhiteList(type, sb.toString());
	}

	public static void clearWhiteList(String type) {
		setStringByName(type + "_white_list", "");
	}

	/**
	 * Uses the main file and drops duplicates.
	 */
	public static ArrayList<String> getWhiteList(String type) {
		return getWhiteList(PREFERENCE_NAME, type);
	}

	public static ArrayList<String> getWhiteList(String prefName, String type) {
		return parseWhiteList(prefName, type, true);
	}

	public static ArrayList<String> parseWhiteList(String prefName,
			String type, boolean duplicate) {
		// A missing key yields the default "", giving an empty list.
		String value = readString(prefName, type + "_white_list", "");
		ArrayList<String> result = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
			// The pipes are escaped because split takes a regex. Trailing empty pieces are dropped
			// ("a|||" gives ["a"]), while inner ones stay ("a||||||b" gives ["a", "", "b"]).
			String[] split = value.split("\\|\\|\\|");
			List<String> array = Arrays.asList(split);
			Iterator<String> temp = array.iterator();
			while (temp.hasNext()) {
				String pkgname = temp.next();
				// duplicate true means duplicates are removed, e.g. "a|||b|||a" gives [a, b] here
				// but [a, b, a] when false; contains makes this quadratic in the list length.
				if (duplicate && !result.contains(pkgname)) {
					result.add(pkgname);
				} else if (!duplicate) {
					result.add(pkgname);
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * Reads the main file; getCpuPkgNames and getCpuPkgTimes pass false to keep every entry.
	 */
	public static ArrayList<String> getWhiteList(String type, boolean duplicate) {
		return parseWhiteList(PREFERENCE_NAME, type, duplicate);
	}
}
