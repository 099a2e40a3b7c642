// Stand-in for the dragexlist animation library (outside code): the callback of RotateAnimation2.
package com.btows.dragexlist.anim;

public interface RotateCallback {
    void onRotateEnd();

    float getPivotX();

    float getPivotY();
}
