// Stand-in for an ad SDK (an outside ad service): it shows no ads, no offer wall and checks no
// updates; each call is only logged.
package com.myad.sdk;

import android.content.Context;
import android.util.Log;

public class GlobalAgent {
    public static void init(Context context) {
        Log.d("GlobalAgent", "init");
    }

    public static void checkUpdate(Context context) {
        Log.d("GlobalAgent", "checkUpdate");
    }

    public static void startRecommed(Context context) {
        Log.d("GlobalAgent", "startRecommed");
    }
}
