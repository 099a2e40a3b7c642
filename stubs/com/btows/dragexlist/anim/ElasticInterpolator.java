// Stand-in for the dragexlist animation library (outside code): an overshooting spring curve; the
// factor sets how many times it swings before it settles at 1.
package com.btows.dragexlist.anim;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private final double factor;

    public ElasticInterpolator(double factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.pow(2, -10 * input) * Math.cos(input * Math.PI * 2 * factor));
    }
}
