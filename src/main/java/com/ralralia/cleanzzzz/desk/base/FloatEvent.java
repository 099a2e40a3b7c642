package com.ralralia.cleanzzzz.desk.base;

/**
 * What happened to a floating view's window: added to the screen or removed from it.
 */
public enum FloatEvent {
	FLOAT_ADD, FLOAT_HIDE
}
