/*
 * Lets the user pick one of ten background styles, shown as colored circles drawn into bitmaps 96
 * dp wide. Each tap on a circle reports its index, 0 to 9, to the SelectListener. The dialog then
 * repaints from the style index stored in PrefsStore, marks that circle with a white center dot
 * and tints the title with its color. Each circle's Boolean tag records whether it was last drawn
 * as selected, which lets a repaint skip circles whose look cannot have changed. The close button
 * goes through DialogManager.dismissColorPickerDialog rather than dismissing directly.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

class ColorPickerDialog extends Dialog implements
		View.OnClickListener {

	private SelectListener listener;

	private ImageView colorView1;
	private ImageView colorView2;
	private ImageView colorView3;
	private ImageView colorView4;
	private ImageView colorView5;
	private ImageView colorView6;
	private ImageView colorView7;
	private ImageView colorView8;
	private ImageView colorView9;
	private ImageView colorView10;

	private TextView titleView;

	// anti-aliased, filtered drawing
	private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Side of each circle bitmap in pixels; it is zero until onCreate sets it.
	 */
	private int iconSize;

    final DialogManager parent;

    public ColorPickerDialog(DialogManager parent, Context context, int theme, SelectListener listener) {
		super(context, theme);
        this.parent = parent;
		this.listener = listener;
	}

	/**
	 * which is the circle's own index and selectedColor the current style index; indexes outside
	 * DisplayUtil.colors are ignored.
	 */
	private void paintColorCircle(ImageView img, int which, int selectedColor) {
		if (which < 0 || which >= DisplayUtil.colors.length) {
			return;
		}

		// The tag is null before the first paint, true if the circle was drawn selected and false
		// if drawn plain. A circle tagged false that is still not the selection is already
		// correct, so it returns early; every other case repaints. Example: when the selection
		// moves from 3 to 5, circle 3 (tag true) and circle 5 (tag false, now selected) repaint,
		// and the other eight return.
		Boolean isSelect = (Boolean) img.getTag();
		if (isSelect != null && which != selectedColor && !isSelect) {
			return;
		}

		// create bitmap
		Bitmap bitmap;
		Canvas canvas;
		// Reuses the bitmap from an earlier paint; on the first paint a fresh one is made and
		// cleared to transparent. The background is expected to be unset or a BitmapDrawable for
		// this cast.
		BitmapDrawable drawable = (BitmapDrawable) img.getBackground();
		if (drawable == null) {
			bitmap = Bitmap.createBitmap(iconSize, iconSize,
					Bitmap.Config.ARGB_8888);

			// canvas
			canvas = new Canvas(bitmap);

			// create a paint to clear circle
			Paint clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(clearPaint);
		} else {
			bitmap = drawable.getBitmap();
			canvas = new Canvas(bitmap);
		}
		img.setTag(false);
		// create painter
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(DisplayUtil.getColor(which));
		p.setAntiAlias(true);
		canvas.setDrawFilter(pfd);
		// The full circle spans the whole bitmap width, so it also paints over any white dot left
		// from an earlier selected state.
		canvas.drawCircle(iconSize / 2f, iconSize / 2f, iconSize / 2f, p);

		if (which == selectedColor) {
			p.setColor(Color.WHITE);
			// The dot has half the outer radius: with a 192-pixel bitmap, the outer radius is 96
			// and the dot radius 48.
			canvas.drawCircle(iconSize / 2f, iconSize / 2f, iconSize / 4f, p);
			img.setTag(true);
		}

		img.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	private void refreshColors() {
		// Reads the stored style each time, so the marked circle follows what was saved rather
		// than what was last tapped.
		int styleIndex = PrefsStore.getBgStyle();
		paintColorCircle(colorView1, 0, styleIndex);
		paintColorCircle(colorView2, 1, styleIndex);
		paintColorCircle(colorView3, 2, styleIndex);
		paintColorCircle(colorView4, 3, styleIndex);
		paintColorCircle(colorView5, 4, styleIndex);
		paintColorCircle(colorView6, 5, styleIndex);
		paintColorCircle(colorView7, 6, styleIndex);
		paintColorCircle(colorView8, 7, styleIndex);
		paintColorCircle(colorView9, 8, styleIndex);
		paintColorCircle(colorView10, 9, styleIndex);
		titleView.setTextColor(DisplayUtil.getColor(styleIndex));
	}

	public void showDialog() {
		// The translucent status flag is added only on KitKat or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(layoutParams);
		}

		setCanceledOnTouchOutside(true);
		setCancelable(true);
        show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener runs before refreshColors, so whatever it stores in PrefsStore is what the
		// repaint shows.
		case R.id.llBgStyle0:
			listener.onColorSelected(0);
			refreshColors();
			break;
		case R.id.llBgStyle1:
			listener.onColorSelected(1);
			refreshColors();
			break;
		case R.id.llBgStyle2:
			listener.onColorSelected(2);
			refreshColors();
			break;
		case R.id.llBgStyle3:
			listener.onColorSelected(3);
			refreshColors();
			break;
		case R.id.llBgStyle4:
			listener.onColorSelected(4);
			refreshColors();
			break;
		case R.id.llBgStyle5:
			listener.onColorSelected(5);
			refreshColors();
			break;
		case R.id.llBgStyle6:
			listener.onColorSelected(6);
			refreshColors();
			break;
		case R.id.llBgStyle7:
			listener.onColorSelected(7);
			refreshColors();
			break;
		case R.id.llBgStyle8:
			listener.onColorSelected(8);
			refreshColors();
			break;
		case R.id.llBgStyle9:
			listener.onColorSelected(9);
			refreshColors();
			break;
		case R.id.btn_close:
            parent.dismissColorPickerDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_set_style);
		colorView1 = (ImageView) findViewById(R.id.llBgStyle0);
		colorView2 = (ImageView) findViewById(R.id.llBgStyle1);
		colorView3 = (ImageView) findViewById(R.id.llBgStyle2);
		colorView4 = (ImageView) findViewById(R.id.llBgStyle3);
		colorView5 = (ImageView) findViewById(R.id.llBgStyle4);
		colorView6 = (ImageView) findViewById(R.id.llBgStyle5);
		colorView7 = (ImageView) findViewById(R.id.llBgStyle6);
		colorView8 = (ImageView) findViewById(R.id.llBgStyle7);
		colorView9 = (ImageView) findViewById(R.id.llBgStyle8);
		colorView10 = (ImageView) findViewById(R.id.llBgStyle9);

		titleView = (TextView) findViewById(R.id.txt_header);

		colorView1.setOnClickListener(this);
		colorView2.setOnClickListener(this);
		colorView3.setOnClickListener(this);
		colorView4.setOnClickListener(this);
		colorView5.setOnClickListener(this);
		colorView6.setOnClickListener(this);
		colorView7.setOnClickListener(this);
		colorView8.setOnClickListener(this);
		colorView9.setOnClickListener(this);
		colorView10.setOnClickListener(this);

		// Must be set before refreshColors, because every circle bitmap is created at this size.
		iconSize = DisplayUtil.dpToPx(getContext(), 96.0F);
		refreshColors();
		findViewById(R.id.btn_close).setOnClickListener(this);
	}

}
