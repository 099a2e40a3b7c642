package com.ralralia.cleanzzzz.lite.func.dialog;

import android.graphics.drawable.Drawable;

/**
 * Receives an icon that IconLoader loaded in the background, on the main thread, with the key it
 * was asked for.
 */
public interface IconLoadListener {
	void onIconLoaded(Drawable icon, String key);
}
