/*
 * Supplies a rotation animation with its pivot at the centre of the panel's ring view, and when
 * the rotation ends it hides the inner ring and shows the done ring.
 */
package com.ralralia.cleanzzzz.desk;

import android.view.View;

import com.btows.dragexlist.anim.RotateCallback;

class CircleAnimCallback implements RotateCallback {
  final CleanFloatView owner;
  
  CircleAnimCallback(CleanFloatView cleanFloatView) {
    owner = cleanFloatView;
  }
  
  @Override
  public void onRotateEnd() {
    owner.ringInner.setVisibility(View.INVISIBLE);
    owner.ringDone.setVisibility(View.VISIBLE);
  }
  
  @Override
  public float getPivotX() {
    return owner.ringView.getWidth() / 2f;
  }
  
  @Override
  public float getPivotY() {
    return owner.ringView.getHeight() / 2f;
  }
}
