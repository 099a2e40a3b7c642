package com.ralralia.cleanzzzz.lite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button: a filled circle, darker while pressed and grey while taps are off (setClick).
 */
public class CircleButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Turns taps, and with them the pressed look, on or off.
	 */
	public void setClick(boolean click) {
		setEnabled(click);
		setClickable(click);
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(!isEnabled() ? 0xFF90A4AE : isPressed() ? 0xFF0D47A1 : 0xFF1E88E5);
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
