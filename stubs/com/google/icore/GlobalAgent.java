// Stand-in for an outside ad/analytics SDK: init is only logged.
package com.google.icore;

import android.content.Context;
import android.util.Log;

public class GlobalAgent {
    public static void init(Context context) {
        Log.d("icore.GlobalAgent", "init");
    }
}
