package com.ralralia.cleanzzzz.lite.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a short message in a dialog with one OK button.
 */
public class MessageHelper {

	/**
	 * listener is called when OK is pressed; null just closes the dialog.
	 */
	public static void showMessage(Context context, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener).show();
	}
}
