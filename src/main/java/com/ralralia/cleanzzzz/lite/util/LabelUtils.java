package com.ralralia.cleanzzzz.lite.util;

import java.io.File;

/**
 * Display names for files that could not be parsed.
 */
public class LabelUtils {

	/**
	 * The file name without its extension, e.g. "/sdcard/Download/game.apk" gives "game".
	 */
	public static String getLabel(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
