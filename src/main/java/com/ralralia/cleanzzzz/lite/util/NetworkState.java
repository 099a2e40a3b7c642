package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralralia.cleanzzzz.lite.BaseApplication;

/**
 * The state of the active network.
 */
public class NetworkState {

	/**
	 * Whether there is an active network; with connected, it must also be connected (not only
	 * available or connecting).
	 */
	public static boolean isAvailable(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return connected ? info.isConnected() : info.isAvailable();
	}
}
