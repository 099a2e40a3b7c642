/*
 * A floating box over other apps that pulses its "boosting" text and runs a FloatTask from the
 * moment its window is added. Adding the window through BaseFloatView.show creates and starts a
 * fresh task; removing it stops the task. finish() stops the pulse, shows the killed count and
 * freed size, and 1.5 s later posts BubbleHideEvent. Because onFloatEvent is overridden without
 * calling the base version, hiding the window does not post BubbleHideEvent by itself.
 */
package com.ralralia.cleanzzzz.desk.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ralralia.cleanzzzz.desk.base.BaseFloatView;
import com.ralralia.cleanzzzz.desk.base.FloatEvent;
import com.ralralia.cleanzzzz.desk.event.BubbleHideEvent;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.FloatTask;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

import de.greenrobot.event.EventBus;

/**
 * The boost over the home screen: while shown it closes the background apps (FloatTask, which
 * spares the whitelisted and locked ones); finish() shows what was freed and, a moment later,
 * ends the boost.
 */
public class CleanView extends BaseFloatView {
	/**
	 * Left without an initializer on purpose: it is set in initViews, which runs inside the super
	 * constructor, and a field initializer would run afterwards and wipe it.
	 */
	private TextView status;
	private FloatTask task;
	private boolean finished = false;

	public CleanView(Context context) {
		super(context);
	}

	@Override
	protected void initWindowParams() {
		// Neither focusable nor touchable, so taps and keys pass through to whatever is beneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected void initViews() {
		status = new TextView(context);
		int pad = DisplayUtil.dpToPx(context, 24);
		status.setPadding(pad, pad, pad, pad);
		status.setTextColor(0xffffffff);
		status.setTextSize(18);
		GradientDrawable box = new GradientDrawable();
		// Corners round at half the padding, integer-divided: 72 px padding gives a 36 px radius.
		box.setCornerRadius(pad / 2);
		box.setColor(DisplayUtil.getThemeColor());
		status.setBackground(box);
		status.setText(R.string.float_boosting);
		addView(status);
	}

	@Override
	protected void onFloatEvent(FloatEvent event) {
		if (event == FloatEvent.FLOAT_ADD) {
			// Fades between full and 40% opacity over 500 ms, back and forth until the animation
			// is cleared.
			AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.4f);
			pulse.setDuration(500);
			pulse.setRepeatMode(Animation.REVERSE);
			pulse.setRepeatCount(Animation.INFINITE);
			status.startAnimation(pulse);
			task = new FloatTask(context);
			task.start();
			task.restart();
		} else if (task != null) {
			task.stop();
		}
	}

	/** The kill is done: the result shows for 1.5 s, then the boost ends. */
	public void finish() {
		// A second call, or one before the window was ever added, returns at once.
		if (finished || task == null) {
			return;
		}
		finished = true;
		status.clearAnimation();
		status.setText(context.getString(R.string.msg_clean_finished, task.getKilledCount(),
				Formatter.formatFileSize(context, task.getTotalFreed())));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(new BubbleHideEvent());
			}
		}, 1500);
	}
}
