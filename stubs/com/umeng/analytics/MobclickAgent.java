// Stand-in for the Umeng analytics SDK (an outside analytics service): events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String event, String value) {
        Log.d("MobclickAgent", event + "=" + value);
    }

    public static void onEvent(Context context, String event, int value) {
        Log.d("MobclickAgent", event + "=" + value);
    }
}
