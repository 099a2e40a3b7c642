package com.ralralia.cleanzzzz.desk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.ralralia.cleanzzzz.desk.base.BaseFloatView;
import com.ralralia.cleanzzzz.desk.event.BubbleShowEvent;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

import de.greenrobot.event.EventBus;

/**
 * The floating ball: a small window at the screen's right edge showing the memory used percent.
 * The service shows it over the home screen only; a tap opens the quick panel.
 */
class FloatWindow implements View.OnClickListener {
	private final Context context;
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params;
	private final TextView ball;
	private boolean showing = false;
	private int percent;

	FloatWindow(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int size = DisplayUtil.dpToPx(context, 48);
		GradientDrawable round = new GradientDrawable();
		round.setShape(GradientDrawable.OVAL);
		round.setColor(DisplayUtil.getThemeColor());
		ball = new TextView(context);
		ball.setBackground(round);
		ball.setGravity(Gravity.CENTER);
		ball.setTextColor(0xffffffff);
		ball.setOnClickListener(this);
		params = new WindowManager.LayoutParams(size, size, BaseFloatView.overlayType(),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		onSpinSetting();
	}

	boolean isShowing() {
		return showing;
	}

	void show() {
		if (!showing) {
			windowManager.addView(ball, params);
			showing = true;
		}
	}

	void hide() {
		if (showing) {
			windowManager.removeView(ball);
			showing = false;
		}
	}

	/** A new memory reading: the ball shows it and stops spinning. */
	void setProgress(int percent) {
		this.percent = percent;
		ball.clearAnimation();
		refresh();
	}

	void refresh() {
		ball.setText(percent + "%");
	}

	/** The panel takes the ball's place: nothing of a running refresh stays on it. */
	void reset() {
		ball.clearAnimation();
	}

	/** Back from the panel: the ball shows the latest reading. */
	void restore() {
		refresh();
	}

	/** A memory refresh is asked for: the ball waits for it. */
	void prepareClean() {
		ball.setText("...");
	}

	/** ...and spins until the reading arrives (setProgress). */
	void onCleanQueued() {
		RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(1000);
		spin.setRepeatCount(Animation.INFINITE);
		ball.startAnimation(spin);
	}

	/** Switched on in the settings: the ball starts from the memory use of now. */
	void onSpinSetting() {
		setProgress(AppVersion.fetchMemInfo(context).getUsedPercent());
	}

	void onSpinRemove() {
		hide();
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new BubbleShowEvent());
	}
}
