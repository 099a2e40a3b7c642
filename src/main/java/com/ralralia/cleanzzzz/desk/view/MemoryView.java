package com.ralralia.cleanzzzz.desk.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ralralia.cleanzzzz.desk.base.BaseFloatView;
import com.ralralia.cleanzzzz.desk.base.FloatEvent;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

/**
 * The memory meter at the top of the home screen during a boost: the memory used percent as it
 * was when the boost started.
 */
public class MemoryView extends BaseFloatView {
	private TextView meter;

	public MemoryView(Context context) {
		super(context);
	}

	@Override
	protected void initWindowParams() {
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected void initViews() {
		meter = new TextView(context);
		int pad = DisplayUtil.dpToPx(context, 12);
		meter.setPadding(pad, pad, pad, pad);
		meter.setGravity(Gravity.CENTER);
		meter.setTextColor(0xffffffff);
		meter.setText(context.getString(R.string.float_memory_used,
				AppVersion.fetchMemInfo(context).getUsedPercent()));
		addView(meter);
		setChecked(true);
	}

	/** Slides the meter in from the top. */
	public void animateIn() {
		TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(400);
		meter.startAnimation(in);
	}

	/** Whether the package is a home app, the screen this meter belongs to. */
	public boolean matches(String pkg) {
		return ApkInstaller.getPackageList(context).contains(pkg);
	}

	/** Checked: the meter in the theme colour; unchecked: greyed. */
	public void setChecked(boolean checked) {
		meter.setBackgroundColor(checked ? DisplayUtil.getThemeColor()
				: getResources().getColor(R.color.float_toggle_disabled));
	}

	@Override
	protected void onFloatEvent(FloatEvent event) {
		// the service hides the meter itself; the ball is not brought back here
	}
}
