/*
 * Timer task that posts message 4, so the panel hides on its handler's thread rather than the
 * timer's.
 */
package com.ralralia.cleanzzzz.desk;

import java.util.TimerTask;

class HideTask extends TimerTask {
  final FloatHandler owner;
  
  HideTask(FloatHandler floatHandler) {
    super();
    owner = floatHandler;
  }
  
  @Override
  public void run() {
    owner.owner.handler.sendEmptyMessage(4);
  }
}
