// Stand-in for the dragexlist animation library (outside code): an ease-in/ease-out curve whose
// steepness is the given factor.
package com.btows.dragexlist.anim;

import android.view.animation.Interpolator;

public class EaseInterpolator implements Interpolator {
    private final double factor;

    public EaseInterpolator(double factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        double x = input < 0.5f ? Math.pow(2 * input, factor) / 2 : 1 - Math.pow(2 * (1 - input), factor) / 2;
        return (float) x;
    }
}
