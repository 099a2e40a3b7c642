package com.ralralia.cleanzzzz.lite.func.model;

/**
 * Whether an app is white-listed (never cleaned), locked, or neither.
 */
public enum LockState {
	WHITE, LOCK, COMMON
}
