package com.ralralia.cleanzzzz.lite.func.model;

/**
 * The kinds of rows in the junk list.
 */
public enum ItemType {
	SYSCACHE, SOFTCACHE, SPECCACHE, ADVDIR, LEFTDIR, APKFILE, EMPTYDIR, BIGFILE, APPPROCESS
}
