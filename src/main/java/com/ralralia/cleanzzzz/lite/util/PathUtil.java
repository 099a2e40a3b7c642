package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;
import android.os.Environment;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.io.File;

/**
 * Storage paths and folder helpers. Paths carry no trailing separator, so callers append
 * "/name".
 */
public class PathUtil {

	/**
	 * The folder under the sdcard root where backups of this app are kept.
	 */
	private static final String BACKUP_DIR = "/cleaner_backup";

	/**
	 * The root of the primary shared storage ("sdcard").
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getDataPath() {
		return Environment.getDataDirectory().getPath();
	}

	/**
	 * The root of a second (removable) storage volume, or the sdcard root when there is none.
	 */
	public static String getExtPath() {
		Context context = BaseApplication.getContext();
		File[] dirs = context.getExternalFilesDirs(null);
		for (int i = 1; i < dirs.length; i++) {
			if (dirs[i] == null) {
				continue;
			}
			String path = dirs[i].getPath();
			int index = path.indexOf("/Android/data/");
			if (index > 0) {
				return path.substring(0, index);
			}
		}
		return getSdcardPath();
	}

	public static boolean isSamePath(String one, String two) {
		return trim(one).equalsIgnoreCase(trim(two));
	}

	private static String trim(String path) {
		String result = path == null ? "" : path;
		while (result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * The total length of the files under the folder; a file gives its own length.
	 */
	public static long getDirSize(File dir) {
		if (!dir.isDirectory()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getDirSize(f);
			}
		}
		return size;
	}

	/**
	 * Whether the path relative to base exists, e.g. ("/sdcard", "DCIM/.thumbnails").
	 */
	public static boolean exists(String base, String rel) {
		if (rel == null || rel.length() == 0) {
			return false;
		}
		return new File(base, rel).exists();
	}

	/**
	 * Makes the app's own folders on the sdcard.
	 */
	public static void ensureDirs() {
		File backup = new File(getSdcardPath() + BACKUP_DIR);
		if (!backup.exists()) {
			backup.mkdirs();
		}
	}
}
