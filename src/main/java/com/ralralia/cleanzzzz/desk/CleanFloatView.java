/*
 * Full-screen floating panel that pairs a memory clean with quick toggles for wifi, mobile data,
 * ringer mode and screen brightness, plus shortcuts to settings screens and app activities. When
 * the window is added it starts the scan task, which reports back through onScanEvent. A tap on
 * the round button posts message 0 to the handler, which kills tasks after a delay; the task's
 * "killed" report then posts message 1, which plays the finish animation, shows a toast and hides
 * the panel. While the panel is attached, a broadcast receiver keeps the toggle visuals in step
 * with system wifi, ringer and connectivity changes. initViews must run before any refresh or
 * toggle method, because those read the views and managers that it sets up.
 */
package com.ralralia.cleanzzzz.desk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.btows.dragexlist.anim.ElasticInterpolator;
import com.btows.dragexlist.anim.RotateAnimation2;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.desk.base.BaseFloatView;
import com.ralralia.cleanzzzz.desk.base.FloatEvent;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.lite.util.SwitchHelper;
import com.ralralia.cleanzzzz.lite.func.applist.FloatTask;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.ui.widget.CircleButton;
import com.ralralia.cleanzzzz.lite.ui.widget.CircleView;
import com.ralralia.cleanzzzz.statistics.ToolApp;

public class CleanFloatView extends BaseFloatView implements View.OnClickListener, ScanListener {
    private RelativeLayout topPanel;
    private RelativeLayout circlePanel;
    private WifiManager wifiManager;
    private AudioManager audioManager;
    private BroadcastReceiver stateReceiver;
    /**
     * While true, a tap on the round button starts no clean, and message 5 keeps re-posting itself
     * every 3 ms.
     */
    boolean cleaning = false;
    /**
     * While true, a tap on the round button starts no new clean; message 1 sets it back to false
     * when a clean finishes.
     */
    boolean busy = false;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view; message 1 touches views, so that thread has to be the UI thread.
     */
    Handler handler = new FloatHandler(this);
    /**
     * Number of processes killed and bytes freed by the last clean, copied from the task on a
     * "killed" scan event and read by getCleanInfo.
     */
    int cleanCount = 0;
    long cleanSize = 0;

    /**
     * Registers this view as the task's listener, so scan results arrive in onScanEvent.
     */
    public CleanFloatView(Context context) {
        super(context);
        this.hostContext = context;
        task = new FloatTask(context);
        task.setListener(this);
        ToolApp.startup(3);
    }

    private void openSettings() {
        this.openActivity("com.ralralia.cleanzzzz.lite.func.SettingActivity");
    }

    private void openResources() {
        this.openActivity("com.ralralia.cleanzzzz.lite.func.ResActivity");
    }

    private void openGuide() {
        this.openActivity("com.ralralia.cleanzzzz.lite.ui.activity.GuideActivity");
    }

    /**
     * Paints a toggle's background with the theme colour when on and the disabled colour when off.
     * When the style pref is -1, an "on" toggle keeps whatever background it already had, but an
     * "off" toggle is still greyed.
     */
    private void applyStateColor(View view, boolean on) {
        if (on) {
            if (PrefsStore.getBgStyle() == -1)
                return;
            view.setBackgroundColor(DisplayUtil.getThemeColor());
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.float_toggle_disabled));
        }
    }

    /**
     * Hides the panel first, then launches the activity by explicit component.
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not an
     * activity. Any launch failure, such as an unknown class, is swallowed, so the panel stays
     * hidden and nothing opens.
     */
    private void startComponent(String pkg, String clazz) {
        this.hide();
        try {
            ComponentName componentName = new ComponentName(pkg, clazz);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the class name against this app's own package, so only activities of this package
     * can be opened this way.
     */
    private void openActivity(String clazz) {
        String pkg = this.context.getPackageName();
        this.startComponent(pkg, clazz);
    }

    /**
     * Unregisters only when a receiver is held, and clears the field so that a later attach can
     * register a fresh one.
     */
    private void unregisterStateReceiver() {
        if (this.stateReceiver != null) {
            this.context.unregisterReceiver(this.stateReceiver);
            this.stateReceiver = null;
        }
    }

    /**
     * When the style pref is -1 nothing is tinted and the layout's own backgrounds remain; any
     * other value tints the header, the circle and all eight toggle backgrounds with the theme
     * colour.
     */
    private void applyTheme() {
        if (PrefsStore.getBgStyle() != -1) {
            int color = DisplayUtil.getThemeColor();
            // The eight radii are an x and y pair for each of the four corners, so every corner is
            // rounded by 10 px; with a null inset and null inner radii the shape is solid.
            ShapeDrawable oval = new ShapeDrawable(new RoundRectShape(new float[]{10.0f, 10.0f, 10.0f,
                    10.0f, 10.0f, 10.0f, 10.0f, 10.0f}, null, null));
            oval.getPaint().setColor(color);

            this.topPanel.setBackground(oval);

            // The decoded drawable serves only for its size: a blank ARGB bitmap of the same size
            // gets a filled, anti-aliased circle centred at half the width and height with a
            // radius of half the height, e.g. 200x200 gives centre (100,100) and radius 100.
            Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
            Bitmap bitmap = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, paint);

            BitmapDrawable bd = new BitmapDrawable(bitmap);

            this.circlePanel.setBackground(bd);

            this.bgPower.setBackgroundColor(color);
            this.bgWifi.setBackgroundColor(color);
            this.bgSound.setBackgroundColor(color);
            this.bgGprs.setBackgroundColor(color);
            this.bgLocation.setBackgroundColor(color);
            this.bgBluetooth.setBackgroundColor(color);
            this.bgBrightness.setBackgroundColor(color);
            this.bgSync.setBackgroundColor(color);
        }
    }

    /**
     * initServices must come first, because refreshWifi and refreshSound dereference the managers
     * it fetches.
     */
    private void refreshAll() {
        this.initServices();
        this.refreshWifi();
        this.refreshGprs();
        this.refreshSound();
        this.refreshPowerIcon();
    }

    /**
     * cleanCount is the first format argument and the formatted size the second, so the string
     * resource has to take them in that order; Formatter.formatFileSize turns the byte count into
     * a short, locale-aware size text.
     */
    String getCleanInfo() {
        String formatted_info = context.getString(R.string.msg_clean_finished);
        String size = Formatter.formatFileSize(context, cleanSize);
        String info = String.format(formatted_info, cleanCount, size);
        return info;
    }

    /**
     * When the brightness mode is 0, the level selects the icon: recovery above 200, perf above
     * 120, save otherwise, e.g. 150 gives perf and exactly 120 gives save. Any other mode keeps
     * the default icon.
     */
    private void refreshPowerIcon() {
        int icon = R.drawable.ic_float_power_default;
        if (AppVersion.getBrightnessMode(this.context) == 0) {
            int level = AppVersion.getBrightness(this.context);
            if (level > 200)
                icon = R.drawable.ic_float_power_recovery;
            else if (level > 120)
                icon = R.drawable.ic_float_power_perf;
            else
                icon = R.drawable.ic_float_power_save;
        }
        this.powerButton.setBackgroundResource(icon);
    }

    /**
     * Redraws the mobile-data toggle from the reflected read; a failed read shows as off.
     */
    final void refreshGprs() {
        if (this.isMobileDataOn()) {
            CleanFloatView.this.applyStateColor(CleanFloatView.this.bgGprs, true);
            CleanFloatView.this.gprsButton.setBackgroundResource(R.drawable.ic_float_toggle_gprs_on);
            CleanFloatView.this.gprsText.setTextColor(this.activeColor);
        } else {
            CleanFloatView.this.applyStateColor(CleanFloatView.this.bgGprs, false);
            CleanFloatView.this.gprsButton.setBackgroundResource(R.drawable.ic_float_toggle_gprs_off);
            CleanFloatView.this.gprsText.setTextColor(this.inactiveColor);
        }
    }

    /**
     * Registers only while no receiver is held, so repeated attaches do not add a second copy. The
     * filter covers the three actions that StateReceiver turns into toggle refreshes.
     */
    private void registerStateReceiver() {
        if (this.stateReceiver == null) {
            this.stateReceiver = new StateReceiver(this, this.context);
            IntentFilter intentFilter = new IntentFilter();
            // 2147483647 is Integer.MAX_VALUE, the largest value this priority can be given.
            intentFilter.setPriority(2147483647);
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(this.stateReceiver, intentFilter);
        }
    }

    /**
     * Only normal ringer mode counts as on; silent and vibrate both show the vibrate icon in the
     * inactive style. An unlisted mode leaves the toggle as it was.
     */
    final void refreshSound() {
        switch (this.audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                applyStateColor(bgSound, false);
                soundButton.setBackgroundResource(R.drawable.ic_float_toggle_sound_vibrate);
                soundText.setTextColor(inactiveColor);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                applyStateColor(bgSound, false);
                soundButton.setBackgroundResource(R.drawable.ic_float_toggle_sound_vibrate);
                soundText.setTextColor(inactiveColor);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                applyStateColor(bgSound, true);
                soundButton.setBackgroundResource(R.drawable.ic_float_toggle_sound_on);
                soundText.setTextColor(activeColor);
                break;
        }
    }

    /**
     * Enabling counts as on and disabling as off, so during a transition the icon already shows
     * the state being reached. Only the unknown state disables the button; every other listed
     * state enables it again.
     */
    final void refreshWifi() {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
                applyStateColor(bgWifi, false);
                wifiButton.setBackgroundResource(R.drawable.ic_float_toggle_wifi_off);
                wifiText.setTextColor(inactiveColor);
                wifiButton.setEnabled(true);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                applyStateColor(bgWifi, true);
                wifiButton.setBackgroundResource(R.drawable.ic_float_toggle_wifi_on);
                wifiText.setTextColor(activeColor);
                wifiButton.setEnabled(true);
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                applyStateColor(bgWifi, false);
                wifiButton.setBackgroundResource(R.drawable.ic_float_toggle_wifi_off);
                wifiText.setTextColor(inactiveColor);
                wifiButton.setEnabled(false);
                break;
        }
    }

    /**
     * Reads mobile data through the hidden getMobileDataEnabled method by reflection. Any failure,
     * including a missing method, denied access or a null result that fails to unbox, is printed
     * and reported as false.
     */
    private boolean isMobileDataOn() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean status = false;
        try {
            Method method = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
            status = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Must run before refreshWifi, refreshSound, toggleWifi or toggleSound, each of which
     * dereferences these fields.
     */
    private void initServices() {
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Asks the task to rescan with an empty argument; the results come back through onScanEvent.
     */
    final void startClean() {
        task.onRefresh("");
    }

    /**
     * Hides the full-screen panel before the screen opens. The bluetooth, brightness and location
     * openers below follow the same hide-then-open order.
     */
    private void openSyncSettings() {
        this.hide();
        SwitchHelper.openSync(this.context, true);
    }

    private void openBrightnessSettings() {
        this.hide();
        SwitchHelper.openBrightness(this.context, true);
    }

    private void openBluetoothSettings() {
        this.hide();
        SwitchHelper.openBluetooth(this.context, true);
    }

    private void openLocationSettings() {
        this.hide();
        SwitchHelper.openLocation(this.context, true);
    }

    /**
     * Cycles brightness through four steps. Mode 1 switches to mode 0 at level 25 (save). In mode
     * 0, a level above 200 returns to mode 1 with the default icon, a level above 120 moves to 250
     * (recovery), and any lower level moves to 125 (perf). Starting from mode 1 this gives 25,
     * 125, 250, then mode 1 again, and each level lands in the band that refreshPowerIcon maps to
     * the same icon.
     */
    private void togglePower() {
        int icon = R.drawable.ic_float_power_default;
        if (AppVersion.getBrightnessMode(this.context) == 1) {
            AppVersion.setBrightnessMode(this.context, 0);
            AppVersion.setBrightness(this.context, 25);
            icon = R.drawable.ic_float_power_save;
        } else {
            int level = AppVersion.getBrightness(this.context);
            if (level > 200)
                AppVersion.setBrightnessMode(this.context, 1);
            else if (level > 120) {
                AppVersion.setBrightness(this.context, 250);
                icon = R.drawable.ic_float_power_recovery;
            } else {
                AppVersion.setBrightness(this.context, 125);
                icon = R.drawable.ic_float_power_perf;
            }
        }
        this.powerButton.setBackgroundResource(icon);
    }

    /**
     * Silent or vibrate goes to normal; normal goes to vibrate or silent. The toggle itself is not
     * repainted here: the RINGER_MODE_CHANGED broadcast reaches refreshSound through
     * StateReceiver.
     */
    private void toggleSound() {
        switch (this.audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Above API 15 the vibrate_when_ringing system setting decides, and it counts as 1
                // (vibrate) when unset. Older versions ask AudioManager for the ringer vibrate
                // setting, where ON and ONLY_SILENT both choose vibrate.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    int vibrateWhenRinging = Settings.System.getInt(this.context.getContentResolver(),
                            "vibrate_when_ringing", 1);
                    if (vibrateWhenRinging == 1)
                        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    else
                        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    switch (this.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)) {
                        case AudioManager.VIBRATE_SETTING_ON:
                        case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                            break;
                        case AudioManager.VIBRATE_SETTING_OFF:
                            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            break;
                    }
                }
        }
    }

    /**
     * Reads the current mobile-data state the same reflective way as isMobileDataOn; onClick
     * negates the result to choose the state to set.
     */
    private boolean isMobileDataEnabled() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean status = false;
        try {
            Method method = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
            status = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Acts only in the settled disabled and enabled states, so a tap while wifi is enabling,
     * disabling or unknown does nothing. The icon changes later, when the WIFI_STATE_CHANGED
     * broadcast reaches refreshWifi.
     */
    private void toggleWifi() {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
                wifiManager.setWifiEnabled(true);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                wifiManager.setWifiEnabled(false);
                break;
        }
    }

    /**
     * ringView carries the finish rotation; when it ends, CircleAnimCallback hides ringInner and
     * shows ringDone.
     */
    View ringView, ringInner, ringDone;

    /**
     * Backgrounds behind the eight toggles, tinted by applyTheme and recoloured per state by
     * applyStateColor.
     */
    private View bgPower, bgWifi, bgSound, bgGprs, bgLocation, bgBluetooth, bgBrightness, bgSync;

    /**
     * Header height
     */
    private int headerHeight;

    CircleView circleView;
    /**
     * The button's tag holds its state: "acc" lets a tap start a clean, "none" makes taps do
     * nothing while cleaning, and "fin" makes a tap hide the panel.
     */
    CircleButton circleButton;

    private Animation spinIn;
    private Animation spinOut;

    private View headerView;
    private View statusView;

    private View guideView;

    private ImageView guideIcon;

    private View settingsView;

    private View resView;

    private TextView memText;

    private View pkgView;

    /**
     * A 500 ms linear rotation about the ring's centre that stays at its end state because
     * fillAfter is set.
     */
    RotateAnimation2 rotateAnim;

    /**
     * Used memory as degrees of a full circle, set by message 1, e.g. 45% used gives 45 * 360 /
     * 100 = 162.
     */
    int sweepAngle;

    int progress;

    /**
     * Scans and kills processes; it is created in the constructor with this view as its listener,
     * and the constructor is the only place this field is assigned.
     */
    FloatTask task;

    private void openPkgActivity() {
        this.openActivity("com.ralralia.cleanzzzz.lite.func.PkgActivity");
    }

    /**
     * Full-screen overlay anchored top-left. FLAG_NOT_FOCUSABLE is not set, so the window can take
     * key focus, which dispatchKeyEvent needs in order to see the back key.
     */
    @Override
    protected void initWindowParams() {
        layoutParams.type = overlayType();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        getContext().getApplicationContext().getResources().getDisplayMetrics();
        layoutParams.x = 0;
        layoutParams.y = 300;
    }

    /**
     * On add, fades the body in from 40% to full alpha over one second and starts the task,
     * requesting a rescan both before and after task.start(). On hide, it stops the task. Either
     * way the base class handles the event afterwards.
     */
    @Override
    protected void onFloatEvent(FloatEvent event) {
        if (event == FloatEvent.FLOAT_ADD) {
            Animation anim = new AlphaAnimation(0.4f, 1.0f);
            anim.setDuration(1000);
            this.statusView.startAnimation(anim);
            this.startClean();
            this.task.start();
            this.task.onRefresh("");
        } else if (event == FloatEvent.FLOAT_HIDE) {
            this.task.stop();
        }
        super.onFloatEvent(event);
    }

    /**
     * Event types match case-insensitively. A "mem" event writes the used-memory percentage into
     * the header. A "killed" event copies the kill count and freed bytes, then posts message 1 so
     * the handler does the finish work on its own looper.
     */
    @Override
    public void onScanEvent(ScanEvent e) {
        if (e.getType().equalsIgnoreCase("mem")) {
            MemInfo m = this.task.getMemoryStats();
            this.memText.setText(" " + m.getUsedPercent() + "%");
        } else if (e.getType().equalsIgnoreCase("killed")) {
            this.cleanSize = this.task.getTotalFreed();
            this.cleanCount = this.task.getKilledCount();
            // With zero kills, message 1 is posted only when getCount is also zero; for example,
            // getCount 3 posts nothing, and the round button keeps its "none" tag.
            if (this.cleanCount == 0) {
                // Nothing was running: the clean ends all the same.
                if (this.task.getCount() == 0) {
                    this.handler.sendEmptyMessage(1);
                }
            } else this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Unused by this view: the task's text messages and progress values are ignored.
     */
    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onProgress(int value) {

    }

    /**
     * Inflates the layout into this view, looks up each control, routes its clicks to onClick,
     * loads the colours and animations, then themes and refreshes the toggles. The circle starts
     * spinning in straight away.
     */
    @Override
    protected void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_service, this);

        headerView = findViewById(R.id.root_header);
        statusView = findViewById(R.id.root_body);
        // This is the height from the layout params, which is -1 or -2 instead of a size when the
        // layout uses match_parent or wrap_content.
        headerHeight = headerView.getLayoutParams().height;

        guideIcon = (ImageView) view.findViewById(R.id.ic_smile);
        resView = view.findViewById(R.id.ic_res);
        pkgView = view.findViewById(R.id.ic_pkg);

        settingsView = view.findViewById(R.id.btn_settings);

        guideIcon.setOnClickListener(this);
        pkgView.setOnClickListener(this);
        resView.setOnClickListener(this);
        settingsView.setOnClickListener(this);

        guideView = view.findViewById(R.id.root_guide);
        guideView.setOnClickListener(this);

        topPanel = (RelativeLayout) findViewById(R.id.top_panel);
        // onClick has no case for the top or circle panel ids, so a click on either does nothing
        // beyond consuming the touch.
        findViewById(R.id.top_panel).setOnClickListener(this);

        circlePanel = (RelativeLayout) findViewById(R.id.circle_panel);
        findViewById(R.id.circle_panel).setOnClickListener(this);

        memText = (TextView) view.findViewById(R.id.memo_size);

        // Each toggle wires both its button and its surrounding layout, and onClick handles the
        // two ids in one case.
        wifiButton = (Button) this.findViewById(R.id.btn_wifi);
        wifiText = (TextView) this.findViewById(R.id.tv_wifi);
        wifiLayout = this.findViewById(R.id.float_toggle_wifi);
        wifiButton.setOnClickListener(CleanFloatView.this);
        wifiLayout.setOnClickListener(CleanFloatView.this);

        gprsButton = (Button) this.findViewById(R.id.btn_gprs);
        gprsText = (TextView) this.findViewById(R.id.tv_gprs);
        gprsLayout = this.findViewById(R.id.float_toggle_gprs);
        gprsButton.setOnClickListener(CleanFloatView.this);
        gprsLayout.setOnClickListener(CleanFloatView.this);

        powerButton = (Button) this.findViewById(R.id.btn_power);
        powerText = (TextView) this.findViewById(R.id.tv_power);
        powerLayout = this.findViewById(R.id.float_toggle_power);
        powerButton.setOnClickListener(CleanFloatView.this);
        powerLayout.setOnClickListener(CleanFloatView.this);

        soundButton = (Button) this.findViewById(R.id.btn_sound);
        soundText = (TextView) this.findViewById(R.id.tv_sound);
        soundLayout = this.findViewById(R.id.float_toggle_sound);
        soundButton.setOnClickListener(CleanFloatView.this);
        soundLayout.setOnClickListener(CleanFloatView.this);

        locationButton = (Button) this.findViewById(R.id.btn_loc);
        locationText = (TextView) this.findViewById(R.id.tv_loc);
        locationLayout = this.findViewById(R.id.float_toggle_loc);
        locationButton.setOnClickListener(CleanFloatView.this);
        locationLayout.setOnClickListener(CleanFloatView.this);

        brightnessButton = (Button) this.findViewById(R.id.btn_brightness);
        brightnessText = (TextView) this.findViewById(R.id.tv_brightness);
        brightnessLayout = this.findViewById(R.id.float_toggle_brightness);
        brightnessButton.setOnClickListener(CleanFloatView.this);
        brightnessLayout.setOnClickListener(CleanFloatView.this);

        syncButton = (Button) this.findViewById(R.id.btn_sync);
        syncText = (TextView) this.findViewById(R.id.tv_sync);
        syncLayout = this.findViewById(R.id.float_toggle_sync);
        syncButton.setOnClickListener(CleanFloatView.this);
        syncLayout.setOnClickListener(CleanFloatView.this);

        bluetoothButton = (Button) this.findViewById(R.id.btn_bluetooth);
        bluetoothText = (TextView) this.findViewById(R.id.tv_bluetooth);
        bluetoothLayout = this.findViewById(R.id.float_toggle_bluetooth);
        bluetoothButton.setOnClickListener(CleanFloatView.this);
        bluetoothLayout.setOnClickListener(CleanFloatView.this);

        // setTextColor expects color values, not resource ids
        this.activeColor = getResources().getColor(R.color.color_blue);
        this.inactiveColor = getResources().getColor(R.color.disabled_font_color);

        this.spinIn = AnimationUtils.loadAnimation(context, R.anim.circle_in);
        spinIn.setInterpolator(new ElasticInterpolator(2));
        this.spinOut = AnimationUtils.loadAnimation(context, R.anim.circle_out);
        spinOut.setInterpolator(new ElasticInterpolator(0.5));

        circleView = (CircleView) findViewById(R.id.circle_anim);
        circleView.startAnimation(spinIn);
        circleButton = (CircleButton) findViewById(R.id.circle_fab);
        circleButton.setOnClickListener(this);
        // The initial "acc" tag lets the first tap on the round button start a clean.
        circleButton.setTag("acc");

        rotateAnim = new RotateAnimation2(new CircleAnimCallback(this));
        rotateAnim.setDuration(500);
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new LinearInterpolator());

        ringView = findViewById(R.id.ring_view);
        ringInner = findViewById(R.id.ring_acc);
        ringDone = findViewById(R.id.ring_done);

        bgPower = findViewById(R.id.float_toggle_power_bg);
        bgWifi = findViewById(R.id.float_toggle_wifi_bg);
        bgSound = findViewById(R.id.float_toggle_sound_bg);
        bgGprs = findViewById(R.id.float_toggle_gprs_bg);
        bgLocation = findViewById(R.id.float_toggle_loc_bg);
        bgBluetooth = findViewById(R.id.float_toggle_bluetooth_bg);
        bgBrightness = findViewById(R.id.float_toggle_brightness_bg);
        bgSync = findViewById(R.id.float_toggle_sync_bg);

        // The theme first: refreshAll then marks the toggles that are off.
        this.applyTheme();
        this.refreshAll();
    }

    /**
     * Back hides the panel and consumes the key; every other key goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("msg", "dispatchKeyEvent");
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.hide();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * A registration failure is swallowed, leaving the toggles without live system updates.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            this.registerStateReceiver();
        } catch (Exception e) {
        }
    }

    /**
     * Routes each click by view id. Toggles with a real switch (mobile data, power, wifi, sound)
     * act in place, while bluetooth, location, sync and brightness hide the panel and open their
     * system screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gprs:
            case R.id.float_toggle_gprs:
                // Flips mobile data from its current reflected state; setGprs repaints the toggle
                // at once.
                this.setGprs(!this.isMobileDataEnabled());
                break;
            case R.id.btn_settings:
                this.openSettings();
                break;
            case R.id.ic_smile:
            case R.id.root_guide:
                this.openGuide();
                break;
            case R.id.ic_res:
                this.openResources();
                break;
            case R.id.ic_pkg:
                this.openPkgActivity();
                break;
            case R.id.float_toggle_power:
            case R.id.btn_power:
                this.togglePower();
                break;
            case R.id.float_toggle_wifi:
            case R.id.btn_wifi:
                toggleWifi();
                break;
            case R.id.float_toggle_sound:
            case R.id.btn_sound:
                toggleSound();
                break;
            case R.id.btn_bluetooth:
            case R.id.float_toggle_bluetooth:
                this.openBluetoothSettings();
                break;
            case R.id.btn_loc:
            case R.id.float_toggle_loc:
                this.openLocationSettings();
                break;
            case R.id.btn_sync:
            case R.id.float_toggle_sync:
                this.openSyncSettings();
                break;
            case R.id.btn_brightness:
            case R.id.float_toggle_brightness:
                this.openBrightnessSettings();
                break;
            // With the "acc" tag and no clean running, posts message 0 (the delayed kill), changes
            // the tag to "none" so repeated taps are ignored, and swaps the spin-in animation for
            // spin-out. With the "fin" tag, a tap hides the panel.
            case R.id.circle_fab: {
                if ("acc".equals(v.getTag())) {
                    if (!cleaning && !busy) {
                        this.handler.sendEmptyMessage(0);
                        circleButton.setTag("none");
                        circleView.clearAnimation();
                        circleView.startAnimation(spinOut);
                    }
                } else if ("fin".equals(v.getTag())) {
                    hide();
                }
            }
            break;
        }
    }

    /**
     * The receiver is dropped before the base class detaches; an unregister failure is swallowed
     * so that detaching goes on.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            this.unregisterStateReceiver();
        } catch (Exception e) {
        }
        super.onDetachedFromWindow();
    }

    // Widget

    private View wifiLayout;
    private Button wifiButton;
    private TextView wifiText;

    private View gprsLayout;
    private Button gprsButton;
    private TextView gprsText;

    private View powerLayout;
    private Button powerButton;
    private TextView powerText;

    private View soundLayout;
    private Button soundButton;
    private TextView soundText;

    private View bluetoothLayout;
    private Button bluetoothButton;
    private TextView bluetoothText;

    private View brightnessLayout;
    private Button brightnessButton;
    private TextView brightnessText;

    private View syncLayout;
    private Button syncButton;
    private TextView syncText;

    private View locationLayout;
    private Button locationButton;
    private TextView locationText;

    private int activeColor;
    private int inactiveColor;

    private Context hostContext;

    /**
     * Repaints the toggle for the requested state first, then calls the hidden
     * setMobileDataEnabled method by reflection. If that call fails, the exception is only printed
     * and the toggle keeps showing the requested state until refreshGprs next runs.
     */
    public void setGprs(boolean on) {
        if (on) {
            CleanFloatView.this.applyStateColor(CleanFloatView.this.bgGprs, true);
            CleanFloatView.this.gprsButton.setBackgroundResource(R.drawable.ic_float_toggle_gprs_on);
            gprsText.setTextColor(activeColor);
        } else {
            CleanFloatView.this.applyStateColor(CleanFloatView.this.bgGprs, false);
            CleanFloatView.this.gprsButton.setBackgroundResource(R.drawable.ic_float_toggle_gprs_off);
            gprsText.setTextColor(inactiveColor);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
