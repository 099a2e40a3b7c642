// Stand-in for the Baidu statistics SDK (an outside analytics service): page visits are only logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onResume(Context context) {
        Log.d("StatService", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("StatService", "pause " + context.getClass().getSimpleName());
    }
}
