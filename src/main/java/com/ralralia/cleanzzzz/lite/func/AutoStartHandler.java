/*
 * Runs on the handler's thread when StartupHelper posts its result. It hides the loading view,
 * sets the title with StartupHelper's count, and passes the entry list to the adapter, which
 * redraws the list.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.dialog.StartupHelper;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import java.util.List;

/**
 * Receives StartupHelper's entries (msg.obj) and shows them with their count.
 */
class AutoStartHandler extends Handler {

	final AutoStartActivity activity;

	AutoStartHandler(AutoStartActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.findViewById(R.id.list_loading).setVisibility(View.GONE);
		activity.titleText.setText("自启动项：" + StartupHelper.getInstance().count + "个");
		// msg.obj must be a List of AppEntry; the cast is unchecked.
		activity.adapter.setItems((List<AppEntry>) msg.obj);
	}
}
