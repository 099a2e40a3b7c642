/*
 * Draws one blue outline arc whose stroke width and inset are worked out again from the view size
 * on every draw.
 */
package com.ralralia.cleanzzzz.lite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a gap, so that its turning (the animations started on it) shows.
 */
public class CircleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF1E88E5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 16f;
		paint.setStrokeWidth(stroke);
		// The oval is inset by a full stroke on each side, e.g. a 160x160 view gives stroke 10 and
		// an oval from 10 to 150.
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		// The arc starts at the top and covers 300 of 360 degrees, leaving a 60-degree gap.
		canvas.drawArc(oval, -90, 300, false, paint);
	}
}
