package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.Context;

/**
 * The privacy module's store. PrivacyCleaner builds it with its context and reads nothing from it
 * yet.
 */
public class PrivacyStore {

	private final Context context;

	public PrivacyStore(Context context) {
		this.context = context;
	}
}
