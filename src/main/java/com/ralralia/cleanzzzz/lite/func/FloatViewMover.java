/*
 * Moves the speed screen's message box 2 dp further left on each shiftLeft call by lowering its
 * left margin and laying it out again in the root layout.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.widget.RelativeLayout;

import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

/**
 * 浮动视图移动器
 *
 */
public class FloatViewMover{
	final SpeedActivity activity;

	public FloatViewMover(SpeedActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void shiftLeft() {
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) activity.msgBox.getLayoutParams();
		lp.leftMargin-=DisplayUtil.dpToPx(activity, 2.0F);
		// Any exception from the relayout is dropped.
		try{
			activity.rootLayout.updateViewLayout(activity.msgBox, lp);
		}catch (Exception e) {
		}
	}
	
}
