package com.ralralia.cleanzzzz.desk.base;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralralia.cleanzzzz.desk.event.BubbleHideEvent;

import de.greenrobot.event.EventBus;

/**
 * A view shown in a window of its own over other apps. Subclasses set the window's parameters in
 * initWindowParams and build their views in initViews; both run once, from this constructor.
 * show() and hide() may be called any number of times.
 */
public class BaseFloatView extends FrameLayout {
	protected Context context;
	protected WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private boolean showing = false;

	public BaseFloatView(Context context) {
		super(context);
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = overlayType();
		initWindowParams();
		initViews();
	}

	/** The window type an app may put over other apps on this platform. */
	public static int overlayType() {
		return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
	}

	protected void initWindowParams() {
	}

	protected void initViews() {
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		if (!showing) {
			windowManager.addView(this, layoutParams);
			showing = true;
			onFloatEvent(FloatEvent.FLOAT_ADD);
		}
	}

	public void hide() {
		if (showing) {
			showing = false;
			windowManager.removeView(this);
			onFloatEvent(FloatEvent.FLOAT_HIDE);
		}
	}

	/** Once hidden, the service brings the floating ball back. */
	protected void onFloatEvent(FloatEvent event) {
		if (event == FloatEvent.FLOAT_HIDE) {
			EventBus.getDefault().post(new BubbleHideEvent());
		}
	}
}
