/*
 * Orders AppInfo entries by label with a Chinese-locale Collator; the scanner uses it to sort its
 * system and user lists.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import com.ralralia.cleanzzzz.lite.func.model.AppInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ChineseNameComparator implements Comparator {
	final AppScanner owner;
	ChineseNameComparator(AppScanner paramAppScanner) {
		owner=paramAppScanner;
	}

	public int compareLabels(AppInfo paramAppInfo1,
			AppInfo paramAppInfo2) {
		// A new Collator is obtained for every comparison.
		Collator localCollator = Collator.getInstance(Locale.CHINESE);
		return localCollator.compare(paramAppInfo1.getLabel(), paramAppInfo2.getLabel());
	}

	@Override
	public int compare(Object paramObject1, Object paramObject2) {
		// Raw Comparator: an argument that is not an AppInfo throws ClassCastException.
		return compareLabels((AppInfo) paramObject1,(AppInfo) paramObject2);
	}
}
