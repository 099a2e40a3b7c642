package com.ralralia.cleanzzzz.lite.func;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;

/**
 * Shows the battery temperature of each ACTION_BATTERY_CHANGED in the screen's cputemp text.
 */
public class BatteryReceiver extends BroadcastReceiver {

	private final Activity activity;

	public BatteryReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is in tenths of a degree Celsius: 315 is shown as 31.5°C.
		int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		TextView tempText = (TextView) activity.findViewById(R.id.cputemp);
		tempText.setText(activity.getString(R.string.battery_temp, temperature / 10f));
	}
}
