/*
 * Reads both settings from PrefsStore to set the switch image and the checked style button, then
 * writes each change to PrefsStore before broadcasting, so a receiver that reads PrefsStore sees
 * the new value. The back button and the show row share onClick and are told apart by id.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

/**
 * The notification bar's settings: shown or not (notify_status, broadcast ACTION_NOTIFY) and its
 * style, 1 or 2 (notify_style, broadcast ACTION_NOTIFY_UPDATE); FloatService applies both.
 */
public class NotifyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView showSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_layout);
        applyThemeColor(R.id.notify_top_layout);
        findViewById(R.id.notify_back).setOnClickListener(this);
        findViewById(R.id.notify_show_layout).setOnClickListener(this);
        showSwitch = (ImageView) findViewById(R.id.notify_show_switch);
        showSwitch.setImageResource(PrefsStore.isNotifyStatus() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        RadioGroup styles = (RadioGroup) findViewById(R.id.notify_style_group);
        // Any stored style other than 1 checks style2. This runs before the listener is set, so
        // the initial check neither writes the prefs nor broadcasts.
        styles.check(PrefsStore.getNotifyStyle() == 1 ? R.id.notify_style1 : R.id.notify_style2);
        styles.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.notify_back) {
            finish();
            return;
        }
        // Every click other than back toggles the stored flag; the image is set from the new value
        // rather than read back.
        boolean show = !PrefsStore.isNotifyStatus();
        PrefsStore.setNotifyStatus(show);
        showSwitch.setImageResource(show ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        // The intent carries only an action string and no component, so it goes to whatever
        // receivers are registered for ACTION_NOTIFY.
        sendBroadcast(new Intent("ACTION_NOTIFY"));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than style1 stores 2.
        PrefsStore.setNotifyStyle(checkedId == R.id.notify_style1 ? 1 : 2);
        sendBroadcast(new Intent("ACTION_NOTIFY_UPDATE"));
    }
}
