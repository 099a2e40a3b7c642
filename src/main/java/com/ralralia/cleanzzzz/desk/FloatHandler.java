/*
 * Runs the panel's clean steps as handler messages: 0 starts the delayed kill thread, 1 shows the
 * result and schedules the hide, 3 rescans, 4 hides the panel, and 5 re-posts itself every 3 ms
 * while cleaning is true.
 */
package com.ralralia.cleanzzzz.desk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

import com.ralralia.cleanzzzz.lite.util.MemInfo;

class FloatHandler extends Handler {
  final CleanFloatView owner;
  
  FloatHandler(CleanFloatView cleanFloatView) {
    super();
    owner = cleanFloatView;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      Thread delayTask = new DelayThread(this);
      delayTask.start();
      return;

    case 1:
      owner.progress = 0;
      MemInfo m = owner.task.getMemoryStats();
      // e.g. 50% used gives 50 * 360 / 100 = 180 degrees.
      owner.sweepAngle = (int) ((m.getUsedPercent() * 360f) / 100f);
      owner.busy = false;
      owner.circleView.clearAnimation();
      // With the "fin" tag, the next tap on the round button hides the panel instead of cleaning.
      owner.circleButton.setTag("fin");
      owner.ringView.startAnimation(owner.rotateAnim);
      Toast.makeText(owner.getContext(), owner.getCleanInfo(), Toast.LENGTH_LONG).show();

      final Timer timer = new Timer();
      // Closes the panel 1.5s after the finish animation starts; the timer's thread then ends.
      timer.schedule(new HideTask(this) {
        @Override
        public void run() {
          super.run();
          timer.cancel();
        }
      }, 1500);
      return;

    case 3:
      owner.startClean();
      return;

    case 4:
      owner.hide();
      return;

    case 5:
      if (owner.cleaning)
        owner.handler.sendEmptyMessageDelayed(5, 3);
      return;
    }
  }
}
