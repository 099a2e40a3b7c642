/*
 * Shows a MsgBoxView centred in a full-screen RelativeLayout built in code, lets a FloatViewMover
 * receive its updates, and then starts a MemoryPollThread bound to this activity. The screen size
 * is read from the default display, and handler is a SpeedHandler that holds this activity.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.ralralia.cleanzzzz.desk.turbokey.MsgBoxView;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

public class SpeedActivity extends BaseActivity {

    private static int counter = 0;

    RelativeLayout rootLayout;

    MsgBoxView msgBox;

    private int screenWidth;

    private int screenHeight;

    Handler handler = new SpeedHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);

        setContentView(rootLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The Display width and height getters report the size in pixels.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        msgBox = new MsgBoxView(this, null);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(msgBox, msgParams);

        msgBox.setUpdateBoxViewListener(new FloatViewMover(this));

        msgBox.show(true);

        new MemoryPollThread(this).start();
    }
}
