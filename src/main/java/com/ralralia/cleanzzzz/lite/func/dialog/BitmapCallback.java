package com.ralralia.cleanzzzz.lite.func.dialog;

import android.graphics.Bitmap;

/**
 * Receives a thumbnail that ImageLoader loaded in the background, on the main thread, with the
 * key it was asked for.
 */
public interface BitmapCallback {
	void onLoaded(Bitmap bitmap, String key);
}
