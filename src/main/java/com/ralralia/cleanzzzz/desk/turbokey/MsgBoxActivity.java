/*
 * Builds a screen holding only a centred MsgBoxView and starts a FloatTask with the activity as
 * its listener. When the task reports a "killed" scan event, the task is stopped and the box shows
 * the killed count and the formatted freed size; the box then closes the activity after its own
 * delay. Destroying the activity stops the task as well.
 */
package com.ralralia.cleanzzzz.desk.turbokey;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.RelativeLayout;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.FloatTask;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

/**
 * The one-tap boost of the home-screen shortcut: the message box over a clean of the background
 * apps (whitelisted and locked ones spared), then what was freed; the screen then closes.
 */
public class MsgBoxActivity extends BaseActivity implements ScanListener {
	private MsgBoxView msgBox;
	private FloatTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = new RelativeLayout(this);
		msgBox = new MsgBoxView(this, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(msgBox, params);
		setContentView(root);
		// No mover is set on this box, so it just becomes visible with no slide.
		msgBox.show(false);
		task = new FloatTask(this);
		task.setListener(this);
		task.start();
		task.restart();
	}

	@Override
	protected void onDestroy() {
		task.stop();
		super.onDestroy();
	}

	@Override
	public void onScanEvent(ScanEvent e) {
		// The isFinishing check keeps a late event from writing into a box whose screen is already
		// closing.
		if ("killed".equalsIgnoreCase(e.getType()) && !isFinishing()) {
			task.stop();
			msgBox.showMessage(getString(R.string.msg_clean_finished, task.getKilledCount(),
					Formatter.formatFileSize(this, task.getTotalFreed())));
		}
	}

	/**
	 * Messages and progress are ignored; only the final "killed" event changes the screen.
	 */
	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onProgress(int value) {
	}
}
