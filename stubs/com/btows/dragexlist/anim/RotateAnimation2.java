// Stand-in for the dragexlist animation library (outside code): one full turn around the pivot its
// callback gives, calling the callback's onRotateEnd when the turn is over.
package com.btows.dragexlist.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation2 extends Animation {
    private final RotateCallback callback;
    private boolean ended;

    public RotateAnimation2(RotateCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setRotate(360f * interpolatedTime, callback.getPivotX(), callback.getPivotY());
        if (interpolatedTime >= 1f && !ended) {
            ended = true;
            callback.onRotateEnd();
        }
    }

    @Override
    public void start() {
        ended = false;
        super.start();
    }
}
