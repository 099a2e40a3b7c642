/*
 * Settings screen that shows each stored preference as an on/off switch image and writes changes
 * back to PrefsStore. initViews reads every preference, stores the current value in that switch's
 * view tag and picks the on or off drawable. A click goes through onClick to dispatchClick, and
 * the matching toggle method reads the tag, flips it, swaps the drawable, writes the tag back and
 * persists it; most toggles also send a broadcast naming the new state. The tag type is set by
 * initViews and cast back in the matching toggle: String for spin, screen and sound, Integer for
 * move and apk scan, Boolean for top and notify. Language changes go to LanguageActivity with
 * request code 1 and come back through onActivityResult.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.UpdateChecker;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView spinSwitch; // 漂浮窗

    /**
     * Tag holds the String from getDeskScreen, which toggleScreen casts back to String.
     */
    private ImageView screenSwitch;

    /**
     * Tag holds the Integer from getMoveFlag; any value above 0 counts as on, both here and in
     * toggleApkMove.
     */
    private ImageView moveSwitch;

    /**
     * Tag holds String.valueOf of isAnimSound, so it is "true" or "false" and toggleSound can cast
     * it to String.
     */
    private ImageView soundSwitch;

    /**
     * Shows the isNotifyStatus text; it is set in initViews and re-read in onRestart, and no
     * toggle changes it.
     */
    private TextView statusText;

    private TextView languageText;

    /**
     * Tag holds the Boolean from isJoinUserExperience, which toggleNotify flips and persists; this
     * switch does not drive statusText.
     */
    private ImageView notifySwitch;

    /**
     * Tag holds the Integer from getScanApk; only exactly 1 shows as on.
     */
    private ImageView apkScanSwitch;

    /**
     * Tag holds the Boolean from isStatusBarEnabled; its row is only clickable from API 19 upward.
     */
    private ImageView topSwitch;

    /**
     * Must run first in onCreate, since it calls setContentView and every findViewById after it
     * depends on that layout.
     */
    private void initViews() {
        setContentView(R.layout.setting_layout);
        findViewById(R.id.title_bar_htc).setBackgroundColor(DisplayUtil.getThemeColor());
        soundSwitch = (ImageView) findViewById(R.id.sound_switch);
        spinSwitch = (ImageView) findViewById(R.id.spinset);
        screenSwitch = (ImageView) findViewById(R.id.screen_switch);
        moveSwitch = (ImageView) findViewById(R.id.move_switch);
        notifySwitch = (ImageView) findViewById(R.id.status_switch);
        apkScanSwitch = (ImageView) findViewById(R.id.apkscan_switch);
        topSwitch = (ImageView) findViewById(R.id.top_switch);
        statusText = (TextView) findViewById(R.id.status_label);
        languageText = (TextView) findViewById(R.id.current_language);

        findViewById(R.id.backLayout).setOnClickListener(this);
        findViewById(R.id.mHeaderBack).setOnClickListener(this);
        findViewById(R.id.language_set).setOnClickListener(this);
        findViewById(R.id.screen_set).setOnClickListener(this);
        findViewById(R.id.spinset_layout).setOnClickListener(this);
        findViewById(R.id.move_to_sd_layout).setOnClickListener(this);
        findViewById(R.id.status_layout).setOnClickListener(this);
        findViewById(R.id.sound_set).setOnClickListener(this);
        findViewById(R.id.win_info).setOnClickListener(this);
        findViewById(R.id.apk_scan_layout).setOnClickListener(this);
        findViewById(R.id.recommend_layout).setOnClickListener(this);
        // Below API 19 the top_set row is hidden and gets no listener, so toggleTop can only be
        // reached on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.top_set).setOnClickListener(this);
        } else {
            findViewById(R.id.top_set).setVisibility(View.GONE);
        }

        String screenFlag = PrefsStore.getDeskScreen();
        screenSwitch.setTag(screenFlag);
        // Matched case-insensitively, so any value other than "true" shows the off image; the
        // String goes into the tag unchanged.
        if (screenFlag.equalsIgnoreCase("true")) {
            screenSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            screenSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        boolean userExp = PrefsStore.isNotifyStatus();
        statusText.setText(userExp ? R.string.notfiy_status_text_on : R.string.notfiy_status_text_off);
        int moveFlag = PrefsStore.getMoveFlag();
        moveSwitch.setTag(moveFlag);
        // 0 or a negative value shows off, the same test toggleApkMove uses.
        if (moveFlag > 0) {
            moveSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            moveSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        final boolean topEnable = PrefsStore.isStatusBarEnabled();
        Log.i("test", "flag:" + topEnable);
        topSwitch.setTag(topEnable);
        if (topEnable) {
            topSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            topSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        int scanFlag = PrefsStore.getScanApk();
        apkScanSwitch.setTag(scanFlag);
        // Only 1 shows as on; a stored 2, for example, shows off, and toggleApkScan would turn it
        // into 1, on, at the next click.
        if (scanFlag == 1) {
            apkScanSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            apkScanSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        final boolean joinUserExperience = PrefsStore.isJoinUserExperience();
        notifySwitch.setTag(joinUserExperience);
        if (joinUserExperience) {
            notifySwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            notifySwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        String spinFlag = PrefsStore.getDeskFloat();
        spinSwitch.setTag(spinFlag);
        if (spinFlag.equalsIgnoreCase("true")) {
            spinSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            spinSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        // 声音
        String soundFlag = String.valueOf(PrefsStore.isAnimSound());
        soundSwitch.setTag(soundFlag);
        if (soundFlag.equalsIgnoreCase("true")) {
            soundSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            soundSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }

        String preLang = PrefsStore.getCurLanguage();
        // Shows getDisplayName here, while initTextViewText sets this same view from getLocalName
        // or device_default, so the text left showing depends on which runs last.
        languageText.setText(AppUtils.getLanguage(preLang).getDisplayName()); // current language
        // The translate row is only made visible and clickable when hasLanguage is true; otherwise
        // its dispatchClick case is never reached.
        if (AppUtils.hasLanguage(preLang)) {
            findViewById(R.id.translate_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.translate_layout).setOnClickListener(this);
        }
    }

    /**
     * Sends the stored language under the "currentLanguage" extra with request code 1;
     * onActivityResult matches that code and reads the chosen language back under the same key.
     */
    private void openLanguage() {
        Intent intent = new Intent();
        intent.setClass(this, LanguageActivity.class);
        Bundle bundle = new Bundle();
        String lastLanguage = PrefsStore.getCurLanguage();
        Log.e("------------------the current language is :", lastLanguage);
        bundle.putString("currentLanguage", lastLanguage);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Routes each registered row to its action by view id; ids without a case fall to default and
     * do nothing.
     */
    private void dispatchClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
            case R.id.mHeaderBack:
                closeActivity();
                break;
            case R.id.win_info:
                openNotify();
                break;
            case R.id.recommend_layout:
                openRecommend();
                break;
            case R.id.spinset_layout:
                toggleSpin();
                break;
            case R.id.sound_set:
                toggleSound();
                break;
            case R.id.screen_set:
                toggleScreen();
                break;
            case R.id.apk_scan_layout:
                toggleApkScan();
                break;
            case R.id.move_to_sd_layout:
                toggleApkMove();
                break;
            case R.id.top_set:
                toggleTop();
                break;
            case R.id.language_set:
                openLanguage();
                break;
            case R.id.status_layout:
                toggleNotify();
                break;
            case R.id.translate_layout:
                startActivity(new Intent(this, TranslateActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Toggle float
     */
    private void toggleSpin() {
        // A missing tag counts as off, so the first click turns the float on; on sends
        // ACTION_SPIN_SETTING and off sends ACTION_SPIN_REMOVE, then the tag and PrefsStore get
        // the new String.
        String flag = "false";
        if (spinSwitch.getTag() != null) {
            flag = (String) spinSwitch.getTag();
        }

        Intent intent = new Intent();
        String action = "ACTION_SPIN_REMOVE";
        if (flag.equalsIgnoreCase("true")) {
            flag = "false";
            spinSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        } else {
            spinSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
            flag = "true";
            action = "ACTION_SPIN_SETTING";
        }
        intent.setAction(action);
        this.sendBroadcast(intent);
        spinSwitch.setTag(flag);
        PrefsStore.setDeskFloat(flag);
    }

    /**
     * Toggle sound
     */
    private void toggleSound() {
        // Unlike toggleSpin, a missing tag counts as on, so the first click turns sound off and
        // sends ACTION_ANIM_SOUND_OFF.
        String flag = "true";
        if (soundSwitch.getTag() != null) {
            flag = (String) soundSwitch.getTag();
        }

        Intent intent = new Intent();
        if (flag.equalsIgnoreCase("true")) {
            flag = "false";
            soundSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
            intent.setAction("ACTION_ANIM_SOUND_OFF");
        } else {
            soundSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
            flag = "true";
            intent.setAction("ACTION_ANIM_SOUND_ON");
        }
        this.sendBroadcast(intent);
        soundSwitch.setTag(flag);
        PrefsStore.setAnimSound(flag);
    }

    /**
     * Toggle screen.
     */
    private void toggleScreen() {

        // A missing tag counts as off; the action stays ACTION_SCREEN_ON unless the current value
        // is "true", which switches it to ACTION_SCREEN_OFF.
        String flag = "false";
        if (screenSwitch.getTag() != null) {
            flag = (String) screenSwitch.getTag();
        }

        String action = "ACTION_SCREEN_ON";
        if (flag.equalsIgnoreCase("true")) {
            flag = "false";
            screenSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
            action = "ACTION_SCREEN_OFF";
        } else {
            screenSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
            flag = "true";
        }
        Intent intent = new Intent();
        intent.setAction(action);
        this.sendBroadcast(intent);
        screenSwitch.setTag(flag);
        PrefsStore.setDeskScreen(flag);
    }

    /** Close activity. */
    private void closeActivity() {
        SettingActivity.this.finish();
    }

    /** Switch top bar. */
    private void toggleTop() {

        // With no tag the new state is on; otherwise the Boolean tag is inverted, so a stored true
        // becomes false and shows the off image.
        boolean flag = true;
        if (topSwitch.getTag() != null) {
            flag = ((Boolean) topSwitch.getTag()).booleanValue();
            flag = !flag;
        }

        topSwitch.setImageDrawable(getResources().getDrawable(flag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
        topSwitch.setTag(flag);
        Log.i("test", "switchTop flag:" + flag);
        PrefsStore.setStatusBar(flag);
        // Applies the value read back from PrefsStore after saving rather than the local flag,
        // then asks titleLayout to lay itself out again.
        applyStatusBar(PrefsStore.isStatusBarEnabled());
        findViewById(R.id.titleLayout).requestLayout();
    }

    /** Open the recommend page in the web view. */
    private void openRecommend() {
        // Any exception while building the URL or starting the page is caught and printed, so a
        // failure leaves the settings screen as it was.
        try {
            // lang is "0" when AppUtils.isChinese() is true and "1" otherwise. The query
            // comes out as ?lang=0&appid=...&sys=1&version=<installed version>&channel=1.
            String lang = AppUtils.isChinese() ? "0" : "1";
            String version = UpdateChecker.getInstalledVersion(this);
            StringBuffer strRequestUrl = new StringBuffer("http://www.recommend.example/getRecommendUrl.php");
            strRequestUrl.append("?");
            strRequestUrl.append("lang=").append(lang).append("&");
            strRequestUrl.append("appid=").append("YOUR_APP_ID").append("&");
            strRequestUrl.append("sys=").append("1").append("&");
            strRequestUrl.append("version=").append(version).append("&");
            strRequestUrl.append("channel=").append("1");
            // WebViewActivity receives the finished URL under the "url" extra.
            Intent openBrowse = new Intent(this, WebViewActivity.class);
            openBrowse.putExtra("url", strRequestUrl.toString());
            startActivity(openBrowse);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Toggle ApkScan. */
    private void toggleApkScan() {
        // With no tag, flag starts at 1 and flips to 0, so the first click turns scanning off; any
        // stored value other than 1 flips to 1, on.
        int flag = 1;
        if (apkScanSwitch.getTag() != null) {
            flag = (Integer) apkScanSwitch.getTag();
        }
        String action = null;
        flag = flag == 1 ? 0 : 1;
        if (flag == 1) {
            apkScanSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
            action = "ACTION_APK_SCANON";
        } else {
            apkScanSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
            action = "ACTION_APK_SCANOFF";
        }
        apkScanSwitch.setTag(flag);
        // The new value is persisted before the ACTION_APK_SCANON or ACTION_APK_SCANOFF broadcast
        // is sent.
        PrefsStore.setScanApk(flag);
        Intent intent = new Intent();
        intent.setAction(action);
        SettingActivity.this.sendBroadcast(intent);
    }

    /** Open notify bar and set information. */
    private void openNotify() {
        // Only opens NotifyActivity; onRestart re-reads the notify status text when this screen
        // comes back.
        Intent moreIntent = new Intent(SettingActivity.this, NotifyActivity.class);
        startActivity(moreIntent);
    }

    private void toggleNotify() {
        // With no tag the new state is on; otherwise the Boolean tag is inverted and saved with
        // setJoinUserExperience, with no broadcast and no change to statusText.
        boolean flag = true;
        if (notifySwitch.getTag() != null) {
            flag = ((Boolean) notifySwitch.getTag()).booleanValue();
            flag = !flag;
        }

        notifySwitch.setImageDrawable(getResources().getDrawable(flag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
        notifySwitch.setTag(flag);
        PrefsStore.setJoinUserExperience(flag);
    }

    /**
     * Toggle move apk FOR SD CARD
     */
    private void toggleApkMove() {
        // A missing tag counts as 1, on, so the first click turns moving off; any value above 0
        // becomes 0 with ACTION_APK_MOVEOFF, and anything else becomes 1 with ACTION_APK_MOVEON.
        Integer flag = 1;
        if (moveSwitch.getTag() != null) {
            flag = (Integer) moveSwitch.getTag();
        }

        String action = "ACTION_APK_MOVEON";
        if (flag > 0) {
            flag = 0;
            moveSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
            action = "ACTION_APK_MOVEOFF";
        } else {
            moveSwitch.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
            flag = 1;
        }
        moveSwitch.setTag(flag);
        PrefsStore.setMoveFlag(flag);
        Intent intent = new Intent();
        intent.setAction(action);
        SettingActivity.this.sendBroadcast(intent);
    }

    @Override
    protected void initTextViewText(TextView tv) {
        // Fills known label views with strings picked by view id, then hands every view, matched
        // or not, to the base class.
        switch (tv.getId()) {
            case R.id.mHeaderBack:
                tv.setText(getString(R.string.set_headertext));
                break;

            case R.id.win_info_name:
                tv.setText(getString(R.string.notfiy_title));
                break;

            case R.id.recommend_label:
                tv.setText(getString(R.string.settings_recommend_name));
                break;

            case R.id.spinset_name:
                tv.setText(getString(R.string.settings_spinset_name));
                break;

            case R.id.sound_set_name:
                tv.setText(getString(R.string.settings_sound_set));
                break;

            case R.id.screen_set_name:
                tv.setText(getString(R.string.settings_screen_set_name));
                break;

            case R.id.apk_scan_name:
                tv.setText(getString(R.string.settings_apk_scan_name));
                break;

            case R.id.move_to_sd:
                tv.setText(getString(R.string.settings_move_to_sd_name));
                break;

            case R.id.top_set_name:
                tv.setText(getString(R.string.settings_top_name));
                break;

            case R.id.language_name:
                tv.setText(getString(R.string.settings_language_name));
                break;

            case R.id.current_language:
                String lang = PrefsStore.getCurLanguage();
                // The stored value "device" shows the device_default string; any other value shows
                // that language's local name.
                if ("device".equals(lang)) {
                    tv.setText(R.string.device_default);
                } else {
                    String langName = AppUtils.getLanguage(lang).getLocalName();
                    tv.setText(langName);
                }
                break;

            case R.id.status_name:
                tv.setText(getString(R.string.settings_notify_name));
                break;
            default:
                break;
        }
        super.initTextViewText(tv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result intent, such as when the picker returns without data, ends the method here
        // and skips the super call.
        if (null == intent) {
            return;
        }
        if (requestCode == 1) {
            final String lang = intent.getExtras().getString("currentLanguage");
            // An empty or missing language is ignored; otherwise it is saved, applied and the
            // labels refreshed, and ACTION_LANG_SET is broadcast with the code under "lang".
            if (!TextUtils.isEmpty(lang)) {
                PrefsStore.setCurLanguage(lang);
                AppUtils.setLanguage(this, lang);
                refreshLabels();
                Intent broadcast = new Intent();
                broadcast.setAction("ACTION_LANG_SET");
                broadcast.putExtra("lang", lang);
                sendBroadcast(broadcast);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        dispatchClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initLabels gets the id of the settings content, which exists only after initViews has
        // set the layout.
        initLabels(R.id.setting_content);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the notify status text is re-read when the screen comes back; the switches keep the
        // tags they already hold.
        boolean userExp = PrefsStore.isNotifyStatus();
        statusText.setText(userExp ? R.string.notfiy_status_text_on : R.string.notfiy_status_text_off);
    }
}
