/*
 * Callbacks that ScreenStateReceiver invokes on screen-on and screen-off broadcasts.
 */
package com.ralralia.cleanzzzz.desk;

public interface ScreenListener {
	void onScreenOn();

	void onScreenOff();
}
