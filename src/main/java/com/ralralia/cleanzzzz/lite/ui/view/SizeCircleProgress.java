/*
 * Each setter stores its value and calls invalidate(), so the change shows on the next onDraw.
 * onDraw recomputes all geometry from the current view size, and one Paint is shared by the ring
 * and the text.
 */
package com.ralralia.cleanzzzz.lite.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the back colour all round, the fore colour over progress percent of it (from the top,
 * clockwise), and the percent in the middle.
 */
public class SizeCircleProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int foreColor = Color.GREEN;
	private int backColor = Color.LTGRAY;
	private int progress;

	public SizeCircleProgress(Context context) {
		super(context);
	}

	public SizeCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setForeColor(int color) {
		foreColor = color;
		invalidate();
	}

	public void setBackColor(int color) {
		backColor = color;
		invalidate();
	}

	/** 0-100; values outside are drawn as the nearest end. */
	public void setProgress(int progress) {
		// Clamping keeps the sweep below within 0 to 360 degrees, e.g. 130 is stored as 100 and -5
		// as 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so the oval is inset by half the stroke to keep the
		// ring inside the square. E.g. a 200x100 view gives size 100, stroke 10 and an oval from
		// 55,5 to 145,95.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10f;
		float left = (getWidth() - size) / 2f + stroke / 2f;
		float top = (getHeight() - size) / 2f + stroke / 2f;
		oval.set(left, top, left + size - stroke, top + size - stroke);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(backColor);
		// The full back ring is drawn first so the progress arc lies on top of it.
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(foreColor);
		// An angle of -90 is the top, and progress*3.6 maps 0-100 to degrees, e.g. 25 sweeps 90
		// degrees.
		canvas.drawArc(oval, -90, progress * 3.6f, false, paint);

		// The shared paint is still in STROKE mode from the arcs, which would draw the text as
		// outlines.
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The ascent is negative, so subtracting half of ascent+descent lowers the baseline until
		// the glyphs sit centred on the ring's middle.
		canvas.drawText(progress + "%", oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2f, paint);
	}
}
