/*
 * Background thread that waits one second, then calls killAll on the panel's task, off the UI
 * thread.
 */
package com.ralralia.cleanzzzz.desk;

import android.os.SystemClock;

class DelayThread extends Thread {
  final FloatHandler owner;
  
  DelayThread(FloatHandler floatHandler) {
    super();
    owner = floatHandler;
  }
  
  @Override
  public void run() {
    SystemClock.sleep(1000);
    owner.owner.task.killAll();
  }
}
