/*
 * Shows the splash layout, themed by the stored background style, and initialises application
 * data. It then opens MainActivity one second later and finishes itself.
 */
package com.ralralia.cleanzzzz.lite.ui.activity;

import android.os.Bundle;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

/**
 * 启动引导页面。
 */
public class GuideActivity extends BaseActivity {
	private int startCount = 0;
	/**
	 * Built while the activity is constructed, so the delayed message is delivered on that
	 * thread's looper.
	 */
	private Handler guideHandler = new GuideHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored language is applied before the layout is inflated.
		AppUtils.setLanguage(this, PrefsStore.getCurLanguage());
		setContentView(R.layout.activity_guide);
		// A style of -1 keeps the layout's own background; any other value paints the root with
		// the theme colour.
		if(PrefsStore.getBgStyle()!=-1){
			View contentView = findViewById(R.id.guide_root_layout);
			contentView.setBackgroundColor(DisplayUtil.getThemeColor());
		}
		// Application data is initialised here, on this thread, before the one-second message is
		// queued.
		BaseApplication.getInstance().initData();
		// 延迟一秒后交给引导handler处理
		guideHandler.sendMessageDelayed(guideHandler.obtainMessage(), 1000);
	}
	@Override
    protected void onStart() {
    	super.onStart();}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Opens the main screen and closes the splash.
	 */
	static class GuideHandler extends Handler {
		private final GuideActivity owner;

		GuideHandler(GuideActivity owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			// The splash finishes right after starting MainActivity, so BACK from the main screen
			// does not return to it.
			owner.startActivity(new Intent(owner, MainActivity.class));
			owner.finish();
		}
	}
}
