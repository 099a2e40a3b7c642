package com.ralralia.cleanzzzz.lite.ui.activity;

import android.os.Bundle;
import android.os.Handler;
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
	private Handler guideHandler = new GuideHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Language is applied before setContentView so the layout is inflated after the switch.
		AppUtils.setLanguage(this, PrefsStore.getCurLanguage());
		setContentView(R.layout.activity_guide);
		// A style of -1 keeps the layout's own background. Any other value paints the root with
		// the theme color.
		if(PrefsStore.getBgStyle()!=-1){
			View contentView = findViewById(R.id.guide_root_layout);
			contentView.setBackgroundColor(DisplayUtil.getThemeColor());
		}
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
	

}
