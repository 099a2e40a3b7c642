package com.ralralia.cleanzzzz.lite.func.constant;

/**
 * How an app list shows its rows.
 */
public enum ListMode {
	GROUPED
}
