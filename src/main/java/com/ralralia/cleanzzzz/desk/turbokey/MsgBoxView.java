package com.ralralia.cleanzzzz.desk.turbokey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.FloatViewMover;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

/**
 * The speed-mode message box: "Boosting..." while the clean runs, then its result. After a
 * result for a call (type 1) or a message (type 2) it tells the service to go on to the dialer or
 * the messages (ACTION_NOTIFY_SPEED) and closes its screen.
 */
public class MsgBoxView extends LinearLayout {
	private final TextView message;
	private final Handler handler = new Handler();
	private FloatViewMover mover;
	private int type = 0;

	public MsgBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = DisplayUtil.dpToPx(context, 24);
		GradientDrawable box = new GradientDrawable();
		box.setCornerRadius(pad / 2);
		box.setColor(DisplayUtil.getThemeColor());
		setBackground(box);
		setPadding(pad, pad, pad, pad);
		setGravity(Gravity.CENTER);
		message = new TextView(context);
		message.setTextColor(0xffffffff);
		message.setTextSize(18);
		message.setText(R.string.float_boosting);
		addView(message);
		setVisibility(INVISIBLE);
	}

	public void setUpdateBoxViewListener(FloatViewMover mover) {
		this.mover = mover;
	}

	/** Shows the box; animated, it slides in by ten steps of its mover. */
	public void show(boolean animate) {
		setVisibility(VISIBLE);
		if (animate && mover != null) {
			for (int i = 1; i <= 10; i++) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mover.shiftLeft();
					}
				}, i * 30);
			}
		}
	}

	/** The result's kind (1 call, 2 message); the stored result is consumed. */
	public void setType(int type) {
		this.type = type;
		PrefsStore.setNotifyType(0);
	}

	public void showMessage(String text) {
		message.setText(text);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (type != 0) {
					getContext().sendBroadcast(new Intent("ACTION_NOTIFY_SPEED"));
				}
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		}, 2000);
	}
}
