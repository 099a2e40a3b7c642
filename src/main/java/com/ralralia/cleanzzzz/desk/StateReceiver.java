/*
 * Keeps the panel's toggles in step with the system: a wifi state change refreshes the wifi
 * toggle, a ringer mode change refreshes the sound toggle, and a connectivity change refreshes the
 * mobile-data toggle.
 */
package com.ralralia.cleanzzzz.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

class StateReceiver extends BroadcastReceiver {
  final CleanFloatView owner;
  private Context context;

  public StateReceiver(CleanFloatView cleanFloatView, Context context) {
    super();
    owner = cleanFloatView;
    this.context = context;
  }

  @Override
  public void onReceive(Context c, Intent intent) {
    String action = intent.getAction();
    if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action))
      owner.refreshWifi();
    else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action))
      owner.refreshSound();
    else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action))
      owner.refreshGprs();
  }
}
