package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.lang.reflect.Method;

/**
 * Theme colours and screen helpers. The theme is one of the ten colours, chosen by its index in
 * PrefsStore's bgStyle (ColorPickerDialog).
 */
public class DisplayUtil {

	public static int[] colors = new int[] { 0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF3949AB,
			0xFF1E88E5, 0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41, 0xFF039BE5 };

	/**
	 * An index outside the table gives the default (last) colour.
	 */
	public static int getColor(int index) {
		if (index < 0 || index >= colors.length) {
			index = colors.length - 1;
		}
		return colors[index];
	}

	public static int getThemeColor() {
		return getColor(PrefsStore.getBgStyle());
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Closes the notification shade through the status bar service.
	 */
	public static void collapse() {
		try {
			Object service = BaseApplication.getContext().getSystemService("statusbar");
			Method method = service.getClass().getMethod("collapsePanels");
			method.invoke(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
