package com.ralralia.cleanzzzz.lite.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.util.Locale;

/**
 * The app's language. A language is kept as a code such as "en" or "zh_CN"; "device" (or none)
 * means the device's own language.
 */
public class AppUtils {

	/**
	 * A language with its name in the current language and in itself.
	 */
	public static class Language {
		private final Locale locale;

		Language(Locale locale) {
			this.locale = locale;
		}

		public String getDisplayName() {
			return locale.getDisplayName();
		}

		public String getLocalName() {
			return locale.getDisplayName(locale);
		}
	}

	private static Locale toLocale(String lang) {
		if (lang == null || lang.length() == 0 || "device".equals(lang)) {
			return Resources.getSystem().getConfiguration().locale;
		}
		String[] parts = lang.split("_");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
	}

	public static void setLanguage(Context context, String lang) {
		Locale locale = toLocale(lang);
		Resources res = context.getResources();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, res.getDisplayMetrics());
	}

	/**
	 * The code of the language the app shows now.
	 */
	public static String getLanguage() {
		Locale locale = BaseApplication.getContext().getResources().getConfiguration().locale;
		String country = locale.getCountry();
		return country.length() > 0 ? locale.getLanguage() + "_" + country : locale.getLanguage();
	}

	public static Language getLanguage(String lang) {
		return new Language(toLocale(lang));
	}

	/**
	 * Whether a language of its own is chosen rather than the device's.
	 */
	public static boolean hasLanguage(String lang) {
		return lang != null && lang.length() > 0 && !"device".equals(lang);
	}

	public static boolean isChinese() {
		return isChinese(getLanguage());
	}

	public static boolean isChinese(String lang) {
		return "zh".equals(toLocale(lang).getLanguage());
	}

	public static boolean isLowMemory() {
		ActivityManager am = (ActivityManager) BaseApplication.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.lowMemory;
	}
}
