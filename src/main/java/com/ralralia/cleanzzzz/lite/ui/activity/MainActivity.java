/*
 * Runs the main screen: a central circle with a memory percentage and a boost button, disk and
 * CPU-temperature labels, a badge and a popup menu. A GuideTask started in onCreate reports
 * through onScanEvent, and the event's type string picks what changes: memory digits, disk
 * figures, CPU temperature, the boost summary or the new-version flag. A boost tap puts the circle
 * into BOOSTING. The "killall" event turns the outer ring and then shows RESULT. The "mem2" event
 * starts a thread that returns the circle to NORMAL after three seconds and counts the digits up.
 * Counting threads touch no views themselves; they post to messageHandler, which sets the digits
 * or the state.
 */
package com.ralralia.cleanzzzz.lite.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.btows.dragexlist.anim.EaseInterpolator;
import com.btows.dragexlist.anim.RotateAnimation2;
import com.btows.dragexlist.anim.RotateCallback;
import com.myad.sdk.GlobalAgent;
import com.ralralia.cleanzzzz.desk.FloatService;
import com.ralralia.cleanzzzz.feedback.FeedbackAgentEx;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.AboutActivity;
import com.ralralia.cleanzzzz.lite.func.BatteryReceiver;
import com.ralralia.cleanzzzz.lite.func.CpuMonitorActivity;
import com.ralralia.cleanzzzz.lite.func.DiskInfoActivity;
import com.ralralia.cleanzzzz.lite.func.PkgActivity;
import com.ralralia.cleanzzzz.lite.func.PriActivity;
import com.ralralia.cleanzzzz.lite.func.ProcessActivity;
import com.ralralia.cleanzzzz.lite.func.ResActivity;
import com.ralralia.cleanzzzz.lite.func.SettingActivity;
import com.ralralia.cleanzzzz.lite.func.WebViewActivity;
import com.ralralia.cleanzzzz.lite.func.applist.GuideTask;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.ui.widget.CircleButton;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.MemInfo;
import com.ralralia.cleanzzzz.lite.util.NetworkState;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.UpdateChecker;

/**
 * 主页
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ScanListener
{

// 磁盘使用百分比
    private TextView percentText;
    /**
     * setViewState stores this, and StateAnimListener applies it when the outer ring's turn ends;
     * applyViewState reads its argument and never changes this field.
     */
    ViewState viewState;
    private TextView labelMem;
    private TextView labelCpu;
    private TextView labelApp;
    private TextView labelProc;
    private View resultPanel;
    /**
     * 整块{中部加速部分}
     */
    private View bootingPanel;
    /**
     * This is the background that setThemeColor recolours; it stays null until bindViews runs.
     */
    RelativeLayout rootLayout;
    /**
     * 圆的底，内环动态图
     */
    private View ringView;
// 旋转的外环
    View rotateView;
// 加速中的动画
    private Animation bootAnim;
// 空闲时的动画
    private Animation normalAnim;
    private CircleButton boostButton;

    private TextView labelSys;

// 部分字段没用。
    public int counter;
    String strFieldA;
    String strFieldB;
    int intFieldA;
    int intFieldB;

    private TextView labelSysUsed;
    private TextView labelSd;
// 当前加速状态描述
    private TextView statusText;
    private TextView labelRes;
    private TextView labelBoost;
// 内存百分比的十位和个位
    private TextView digitTens;
    private TextView digitOnes;


    private TextView labelSys2;
// CPU温度
    TextView cpuTempText;

// 小红点
    private View badgeView;
// 菜单键
    private ImageView menuButton;
// 弹出的菜单
    private PopupWindow popupWindow;
    /**
     * Source of the memory, disk, CPU and boost figures; as this activity's listener it reports
     * back through onScanEvent.
     */
    GuideTask guideTask;
    DialogManager dialogManager;
// ui线程handler
    private Handler uiHandler;
// 反馈
    private FeedbackAgentEx feedbackAgent;

    MainController mainController;
    private MemInfo memInfo;

// 是否有新反馈
    private boolean newFeedback = false;
// 是否有新版本
    private boolean newVersion = false;
// 最近一次内存百分比
    int lastMemLevel = 0;
// 是否已按过一次返回键
    boolean backPressed = false;

// 销毁时是否退出进程
    private boolean exitOnDestroy = false;

    Handler mainHandler = new Handler();
    private Runnable hideMenuTask = new HideMenuTask(this);
    /**
     * Built on the thread that constructs the activity. Messages from CountThread and
     * MemCountThread therefore reach setDigits and applyViewState on that thread, not on the
     * counting thread.
     */
    Handler messageHandler = new Handler(new MessageCallback(this));
// 电池状态广播
    private BroadcastReceiver batteryReceiver = null;

	/**
	 * Integer division of numerator by denominator. The divisor is the first argument. A zero
	 * divisor is caught and gives 0, so safeDivide(0, 5) is 0 and safeDivide(3, 10) is 3.
	 */
	final long safeDivide(int denominator, int numerator)
	{
		long result;
		try
		{
			// Integer division truncates, so safeDivide(2, 7) gives 3.
			result = numerator / denominator;
		}
		catch (ArithmeticException e1)
		{
			result = 0;
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新进度条
     */
	private void updateProgress(long sysFree, long sysUsed, long sdFree, long sdUsed, long extFree, long extUsed)
	{
		// The six figures pass unchanged; a pair that updateDiskStats left at -1 marks a partition
		// whose guard failed.
		dialogManager.showProgressDialog(sysFree, sysUsed, sdFree, sdUsed, extFree, extUsed);
	}

    /**
     * 加速过后设置为Result的占位图+平旋转
     * @param viewState
     */
	private void setViewState(ViewState viewState)
	{
		// This is stored before the turn starts because StateAnimListener reads the field, not
		// this argument, once the turn ends.
		this.viewState = viewState;
		RotateAnimation2 rotateAnimation = new RotateAnimation2(new StateAnimListener(this));

		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// Stops the inner ring so that only the outer ring moves during the 500 ms linear turn.
		ringView.clearAnimation();
		rotateView.startAnimation(rotateAnimation);
	}

	private void openActivity(Class<?> cl)
	{
		Intent intent = new Intent();
		intent.setClass(this, cl);
		startActivity(intent);
	}

	final void refreshBadge()
	{
		// The feedback flag is re-read from PrefsStore on each call. newVersion changes only in
		// onCreate and in the two version events. The badge shows if either flag is set.
		newFeedback = PrefsStore.isNewFeedback();
		int vis = newFeedback || newVersion ? View.VISIBLE : View.INVISIBLE;
		badgeView.setVisibility(vis);
	}

	/**
	 * 配合动画
	 */
	private void applyViewState(ViewState viewState)
	{
		// BOOSTING makes statusText visible for the live package label and runs bootAnim on the
		// inner ring. bootAnim has no end listener, so it is not restarted when it ends.
		if (viewState == ViewState.BOOSTING)
		{
			bootingPanel.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.VISIBLE);
			ringView.clearAnimation();
			ringView.startAnimation(bootAnim);
			boostButton.setClick(false);
		}
		else if (viewState == ViewState.RESULT)
		{
			// RESULT swaps the panels but leaves statusText visible, so the boost summary written
			// before setViewState stays on screen.
			boostButton.setClick(false);
			bootingPanel.setVisibility(View.INVISIBLE);
			resultPanel.setVisibility(View.VISIBLE);
		}
		else if (viewState == ViewState.NORMAL)
		{
			bootingPanel.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.INVISIBLE);
			ringView.clearAnimation();
			ringView.startAnimation(normalAnim);
			boostButton.setClick(true);
		}
		else
		{
			// INIT, which onResume passes, lands here and is handled exactly like NORMAL.
			bootingPanel.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.INVISIBLE);
			ringView.clearAnimation();
			ringView.startAnimation(normalAnim);
			boostButton.setClick(true);
		}

	}

    /**
     * 按设置切换当前语言
     */
	private void applyLanguage()
	{
		AppUtils.setLanguage(this, PrefsStore.getCurLanguage());
	}

	private void bindViews()
	{
		// Must run after setContentView. It looks up every view, wires the click listeners, loads
		// both ring animations and starts the idle one. It also creates uiHandler and
		// dialogManager, which later methods rely on.
		labelMem = (TextView) findViewById(R.id.boost_mem);
		labelCpu = (TextView) findViewById(R.id.boost_cpu);
		labelApp = (TextView) findViewById(R.id.boost_app);
		labelProc = (TextView) findViewById(R.id.boost_process);

		badgeView = findViewById(R.id.gun_badge);

		//	status text
		statusText = (TextView) findViewById(R.id.status_text);

		// 数字部分
		digitTens = (TextView) findViewById(R.id.boost_percent);
		digitOnes = (TextView) findViewById(R.id.boost_percent_half);

		labelSys2 = (TextView) findViewById(R.id.memory_space_label);
		labelSysUsed = (TextView) findViewById(R.id.internal_space_label);
        labelSd = (TextView) findViewById(R.id.sdcard);
        labelSys = (TextView) findViewById(R.id.sys_space_label);
        labelRes = (TextView) findViewById(R.id.optimization_success);
        labelBoost = (TextView) findViewById(R.id.boost_label);
        boostButton = (CircleButton) findViewById(R.id.boost_button);
        ringView = findViewById(R.id.boost_ring);
        rotateView = findViewById(R.id.boost_ring_car);
        bootingPanel = findViewById(R.id.optimization_box);	
		resultPanel = findViewById(R.id.optimization_success_box);

		rootLayout = (RelativeLayout) findViewById(R.id.main_root_layout);
        
        findViewById(R.id.app_info).setOnClickListener(this);
        findViewById(R.id.cpu_info).setOnClickListener(this);
        percentText = (TextView)findViewById(R.id.internal_space);
        percentText.setOnClickListener(this);
        cpuTempText = (TextView)findViewById(R.id.cputemp);
        cpuTempText.setOnClickListener(this);
        boostButton.setOnClickListener(this);
		
		labelBoost.getPaint().setFakeBoldText(true);
		labelMem.getPaint().setFakeBoldText(true);
		labelCpu.getPaint().setFakeBoldText(true);		
		labelApp.getPaint().setFakeBoldText(true);
		labelProc.getPaint().setFakeBoldText(true);
        labelSys2.getPaint().setFakeBoldText(true);
        labelSysUsed.getPaint().setFakeBoldText(true);
        labelSd.getPaint().setFakeBoldText(true);
        labelSys.getPaint().setFakeBoldText(true);
        labelRes.getPaint().setFakeBoldText(true);		
		digitTens.getPaint().setFakeBoldText(true);
		digitOnes.getPaint().setFakeBoldText(true);
		
		
		// 空闲状态转动动画
		normalAnim = AnimationUtils.loadAnimation(this, R.anim.anim_boost_ring);
		// The idle animation loops through AnimEndListener, which restarts it on each end as long
		// as boostButton reports itself clickable.
		normalAnim.setInterpolator(new EaseInterpolator(2.0));
		normalAnim.setAnimationListener(new AnimEndListener(this));
		// 加速中转动动画
		bootAnim = AnimationUtils.loadAnimation(this, R.anim.anim_boost_ring2);
		// The boost animation uses a different ease factor from the idle one (0.5 against 2.0).
		bootAnim.setInterpolator(new EaseInterpolator(0.5));
		ringView.startAnimation(normalAnim);

		menuButton = (ImageView) findViewById(R.id.gun_menu);
		menuButton.setOnClickListener(this);

		uiHandler = new UiHandler(this);
		dialogManager = new DialogManager(this);

		showDisplayInfo();

	}

	/**
	 * 空闲内存数值分解
	 */
	final void setDigits(int number)
	{
		// The value is clamped to 1..99 so that exactly two digits always show. For example, 100
		// becomes 99 and shows "9" "9", 0 becomes 1 and shows "0" "1", and 47 shows "4" "7".
		if (number > 99)
		{
			number = 99;
		}
		if (number < 1)
		{
			number = 1;
		}
		int tens = number / 10;
		int ones = number % 10;
		digitTens.setText(tens + "");
		digitOnes.setText(ones + "");
	}

	final void refreshMemoryView()
	{
	}

	/**
	 * 空闲内存数值变化动画
	 */
	private void startCountThread(int to)
	{
		// The thread only posts messages; the digits change when messageHandler handles them.
		CountThread thread = new CountThread(this, to);
		thread.start();
	}

	/*
	 * 输出屏幕参数
	 */
	private void showDisplayInfo()
	{
		// Builds a text of screen metrics, logs it under "demo1" and puts it on a view that is
		// hidden with GONE. The dip values are pixels divided by density, so 1080 px at density
		// 3.0 gives 360.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int x = dm.widthPixels;// 屏幕px
		int y = dm.heightPixels;
		float density = dm.density;// 160dpi时为1。
		int dpi = dm.densityDpi;// 屏幕密度
		float dx = dm.xdpi;// 屏幕密度
		float dy = dm.ydpi;

		TextView c = (TextView) findViewById(R.id.main_version_info);
		c.setVisibility(View.GONE);
		StringBuffer sb = new StringBuffer();
		// When the view has no tag, the text begins with the word "null".
		String tag = "null";
		if (c.getTag() != null)
		{
			tag = c.getTag().toString();
		}
		sb.append(tag + "\n");
		sb.append("pX:" + x + "\n");
		sb.append("pY:" + y + "\n");
		sb.append("density:" + density + "\n");
		sb.append("densityDpi:" + dpi + "\n");
		sb.append("dX:" + dx + "\n");
		sb.append("dY:" + dy + "\n");
		sb.append("dipX:" + x / density + "\n");
		sb.append("dipY:" + y / density + "\n");
		Log.d("demo1", sb.toString());
		c.setText(sb.toString());
	}

	// ----------------------初始化函数

    /**
     * 计算并显示磁盘使用百分比
     *
     */
    private void updatePercent() {

        // The Free getters are summed into sysTotal and the Total getters into sysUsed, over each
        // partition whose guard passes.
        long sysTotal = 0;
        long sysUsed = 0;
        // 系统分区
        if (guideTask.getDataFree() > 0) {
            sysTotal = sysTotal + guideTask.getDataFree();

            sysUsed = sysUsed + guideTask.getDataTotal();
        }
        // The SD and external figures count only when positive and only when isStorageEmulated is
        // false.
        if (guideTask.getSdFree() > 0 && !guideTask.isStorageEmulated()) {
            sysTotal = sysTotal + guideTask.getSdFree();
            sysUsed = sysUsed + guideTask.getSdTotal();
        }
        if (guideTask.getExtFree() > 0 && !guideTask.isStorageEmulated()) {
            sysTotal = sysTotal + guideTask.getExtFree();
            sysUsed = sysUsed + guideTask.getExtTotal();
        }

		if (sysTotal > 0)
		{
			// The arithmetic is done in long before the cast. For example, sums of 200 and 50 give
			// 100 * 50 / 200 = 25, so the label reads 75%. A result of 0 or below shows 5%
			// instead.
			int percent = (int) (100 - 100 * sysUsed / sysTotal);
			if (percent <= 0)
				percent = 5;
			percentText.setText(percent + "%");

		}
		else
		{
			// When no partition passed its guard, the label is cleared.
			percentText.setText("");
		}

	}

	/**
	 * 更新磁盘空间显示值
     */
	private void updateDiskStats()
	{
		// -1 stays in any pair whose guard fails and reaches updateProgress unchanged.
		long sysTotal = -1;
		long sysUsed = -1;
		long sdTotal = -1;
		long sdUsed = -1;
		long extTotal = -1;
		long extUsed = -1;
		// The time is stamped before the guards, so it is written even when no partition
		// qualifies; resetDiskTime overwrites it with -1.
		PrefsStore.setLong("disk_time", System.currentTimeMillis());

		if (guideTask.getDataFree() > 0)
		{
			sysTotal = guideTask.getDataFree();
			// The used value is the difference of the two getters. For example, 200 and 50 give
			// 150, stored under sys_used.
			sysUsed = sysTotal - guideTask.getDataTotal();

			PrefsStore.setLong("sys_used", sysUsed);
			PrefsStore.setLong("sys_total", sysTotal);
		}
		if (guideTask.getSdFree() > 0 && !guideTask.isStorageEmulated())
		{
			sdTotal = guideTask.getSdFree();
			sdUsed = sdTotal - guideTask.getSdTotal();

			PrefsStore.setLong("sd_used", sdUsed);
			PrefsStore.setLong("sd_total", sdTotal);
		}
		
		// Unlike the SD branch, this one runs whenever getExtFree is positive, whatever
		// isStorageEmulated returns.
		if (guideTask.getExtFree() > 0)
		{
			extTotal = guideTask.getExtFree();
			extUsed = extTotal - guideTask.getExtTotal();

			PrefsStore.setLong("ext_used", extUsed);
			PrefsStore.setLong("ext_total", extTotal);
				
		}
		updateProgress(sysTotal, sysUsed, sdTotal, sdUsed, extTotal, extUsed);

	}

	// ------------------------------菜单
	private void togglePopup()
	{
		// A tap on the menu button while the menu shows closes it instead of opening a second one.
		if (popupWindow != null && popupWindow.isShowing())
			hidePopup();
		else
			showPopup();
	}

	private void showPopup()
	{
		// A fresh menu is inflated on each opening, so its two badges reflect newFeedback and
		// newVersion at that moment.
		View vw = LayoutInflater.from(this).inflate(R.layout.main_menu, null);
		vw.findViewById(R.id.main_title_back).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_check_update).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_update).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_about).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_settings).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_gift).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_market).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_recommend).setOnClickListener(this);
		vw.findViewById(R.id.main_menu_feedback).setOnClickListener(this);
		// 新反馈和新版本的提示
		vw.findViewById(R.id.new_feedback).setVisibility(newFeedback ? View.VISIBLE : View.INVISIBLE);
		vw.findViewById(R.id.update_badge).setVisibility(newVersion?View.VISIBLE:View.INVISIBLE);
		popupWindow = new PopupWindow(vw, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable, with a background drawable set, lets a touch
		// outside the window dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupWindow.setAnimationStyle(R.style.BoostPopMenuAnimation);
		popupWindow.showAsDropDown(menuButton);     
	}

	private void hidePopup()
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}
	// ------------------------------ 具体功能实现

	private void checkUpdate()
	{
		// This menu item hands the check to DialogManager with UpdateCallback. The other update
		// item goes through checkForUpdate and uiHandler instead.
		dialogManager.showUpdateCheck(new UpdateCallback(this));
		}
	private void openMarket()
		{
		String uri = getString(R.string.about_to_market_uri);
		Intent intent = new Intent();
		intent.setData(Uri.parse(uri));
		intent.setAction(Intent.ACTION_VIEW);
		// Any Exception or Error from startActivity, such as when no app can view the market URI,
		// is dropped.
		try
		{
			startActivity(intent);
		}
		catch (Exception e)
		{
		}
		catch (Error e)
		{
		}
		}
	private void openRecommend(){
		
		StringBuffer url = new StringBuffer("http://www.apphost.example/getRecommendUrl.php");
		try
		{
			
			// lang is "0" when AppUtils.isChinese() is true and "1" otherwise; sys and channel are
			// always 1.
			String lang = AppUtils.isChinese() ? "0" : "1";
			String version = UpdateChecker.getInstalledVersion(this);
			
			url.append("?");
			url.append("lang=").append(lang).append("&");
			url.append("appid=").append("YOUR_APP_ID").append("&");
			url.append("sys=").append(1).append("&");
			url.append("version=").append(version).append("&");
			url.append("channel=").append(1);

			// The built address goes to WebViewActivity as the "url" extra.
			Intent recommendIntent = new Intent(this,WebViewActivity.class);			
			recommendIntent.putExtra("url", url.toString());			
			startActivity(recommendIntent);
				
	}catch(IllegalStateException E){
		E.printStackTrace();
	}catch (Exception E){
		E.printStackTrace();
	}
	}
	private void resetDiskTime()
	{
		PrefsStore.setLong("disk_time", -1);
		guideTask.reloadData();
	}



	private void shareApp()
	{
		String path = PathUtil.getSdcardPath() + "/cleaner_backup/com.ralralia.cleanzzzz.lite.apk";

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
		share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
		share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
		// The chooser is titled with this activity's title.
		startActivity(Intent.createChooser(share, getTitle()));
	}

	private void openSettings()
	{
		openActivity(SettingActivity.class);
	}

	private void openFeedback()
	{
		feedbackAgent.startFeedbackActivity();
		// The flag is cleared after the feedback screen starts; the badge updates when onResume
		// calls refreshBadge on return.
		PrefsStore.setNewFeedbackFlag(false);
	}

	private void checkForUpdate()
	{
		// With no network, only a toast shows and no dialog opens.
		if (!NetworkState.isAvailable(false))
		{
			Toast.makeText(this, getResources().getString(R.string.niceupdate_no_network_1), Toast.LENGTH_LONG).show();
			return;
		}

		// 加载对话框
		dialogManager.showEmptyWaitingDialog();
		// UpdateChecker reports to uiHandler. UiHandler closes the waiting dialog opened above,
		// then lets UpdateCallback act on msg.what.
		new UpdateChecker(this, uiHandler).canUpdate(this, false);

	}

	private void openAbout()
	{
        openActivity(AboutActivity.class);
	}

	// 设置为自定义主题色。
	@Override
	protected void setThemeColor(int color)
	{
		super.setThemeColor(color);
		// rootLayout is null until bindViews runs, so a call before then does only the base work.
		if (rootLayout != null)
		{
			rootLayout.setBackgroundColor(color);
		}
	}

	/**
	 * Buttons keep their layout text.
	 */
	@Override
	protected void initButtonText(Button button)
	{
	}

	// 按控件设置本地化文字
	@Override
	protected void initTextViewText(TextView view)
	{
		// Ids not listed here keep their layout text.
		switch (view.getId())
		{
		case R.id.main_title:
			view.setText(getLocalString(R.string.main_title));
			break;
		case R.id.boost_app:
			view.setText(getLocalString(R.string.boost_app));
			break;
		case R.id.boost_cpu:
			view.setText(getLocalString(R.string.boost_cpu));
			break;
		case R.id.boost_process:
			view.setText(getLocalString(R.string.boost_process));
			break;
		case R.id.boost_mem:
			view.setText(getLocalString(R.string.boost_mem));
			break;
		case R.id.sdcard:
			view.setText(getLocalString(R.string.sdcard));
			break;
		case R.id.sys_space_label:
			view.setText(getLocalString(R.string.sys_space_label));
			break;
		case R.id.optimization_success:
			view.setText(getLocalString(R.string.optimization_success));
			break;
		case R.id.boost_free_label:
			view.setText(getLocalString(R.string.boost_free_label));
			break;
		case R.id.boost_percent_unit:
			view.setText(getLocalString(R.string.boost_percent_unit));
			break;
		default:
			break;
		}
	}

	// 直接在View标签中配置代码响应，中部加速部分，点击监听。
	public void onClickEvent(View view)
	{
		// Ids not listed here are ignored.
		switch (view.getId())
		{
		case R.id.button_resource:
			openActivity(ResActivity.class);
			break;
		case R.id.button_software:
			openActivity(PkgActivity.class);
			break;
		case R.id.button_priority:
			openActivity(PriActivity.class);
			break;
		case R.id.button_process:
			openActivity(ProcessActivity.class);
			break;
		default:
			break;
		}
	}

	// -------------------------其它事件

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
			{

		/**
		 * 拦截BACK。
		 */
		boolean handled = true;
		// BACK must be pressed twice within three seconds to leave.
		if (keyCode == KeyEvent.KEYCODE_BACK)
				{
			if (!backPressed)
			{
				// First BACK: the flag opens a 3 s window that ResetBackPressTask closes.
				// Returning true consumes the key, so the activity stays.
				backPressed = true;
				Toast.makeText(this, getResources().getString(R.string.press_again), Toast.LENGTH_SHORT).show();
				// 按一次提示toast，限制3秒内再按一次back
				uiHandler.postDelayed(new ResetBackPressTask(this),3000);
				return handled;
				}
					else
					{
				// A second BACK inside the window marks the process to exit in onDestroy. It then
				// falls through to super.onKeyDown, which handles BACK as usual.
				exitOnDestroy = true;//标记backPressedForExit
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
				{
			// 拦截MENU，打开设置。
			openActivity(SettingActivity.class);
				}
		// MENU has already opened settings and is passed on as well; other keys come straight
		// here.
		handled = super.onKeyDown(keyCode, event);
		return handled;
			}

	// ----------------------------初始化开销大的变量
	@Override protected void onCreate(Bundle savedInstanceState) 
			{
		super.onCreate(savedInstanceState);
		com.google.icore.GlobalAgent.init(this);
        GlobalAgent.init(this);
        GlobalAgent.checkUpdate(this);
		setContentView(R.layout.activity_main);
		// guideTask is created and started before the views are bound.
		guideTask = new GuideTask(this);
		guideTask.start();
		guideTask.setListener(this);
		mainController = new MainController(this);
		// The language is set before bindViews, which also builds the display-info text.
		this.applyLanguage();
		// 切换当前语言
		this.bindViews();
		// 初始化控件

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// The new-version flag is read once here; later changes arrive only through the
		// "hasnewver" and "hasnonever" events.
		guideTask.setupDevice();
		newVersion = guideTask.hasNewVersion();
		// Any Exception or Error while starting FloatService is dropped, and setup goes on.
		try
		{
			Intent intent = new Intent(this, FloatService.class);
			startService(intent);
		}
		catch (Exception e)
		{
		}
		catch (Error e)
		{
		}
		feedbackAgent = new FeedbackAgentEx(this);
		// The sync callback sets the feedback flag and refreshes the badge when a developer reply
		// arrives.
		feedbackAgent.getDefaultConversation().sync(new FeedbackSyncCallback(this));

		applyThemeColor(R.id.main_title_layout);
	}

	// ----------------------生命周期
	@Override protected void onRestart()
			{
		// Restarts the guideTask that onStop stopped; onCreate starts it the first time.
		guideTask.start();
			System.gc();
		super.onRestart();
			}

	@Override protected void onStart()
			{
		super.onStart();
		// A null receiver means none is registered, so onStart registers once and onStop always
		// pairs it with an unregister.
		if (batteryReceiver == null)
			{
			batteryReceiver = new BatteryReceiver(this);
			IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryReceiver, batteryFilter);
			}
	}

	@Override protected void onStop()
			{
		guideTask.stop();
		if (batteryReceiver != null)
				{
			unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
				}
		super.onStop();
		}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Set only by a second BACK in onKeyDown; the whole process ends after the activity is
		// torn down.
		if (exitOnDestroy)
		{
			System.exit(0);
		}
	}

	@Override protected void onPause()
	{
		// The menu is closed so it does not stay attached while the activity is paused.
		hidePopup();// 暂停隐藏层
		super.onPause();
		StatService.onPause(this);
	}

	@Override protected void onResume()
	{
		// On each return to the screen, the figures are refreshed, the badge flag is re-read and
		// the circle goes back to idle (INIT), even if a boost result was showing.
		guideTask.refreshMemoryAndDisk();
		refreshBadge();// 设置feedback提示。
		applyViewState(ViewState.INIT);
		refreshLabels();
		super.onResume();

		StatService.onResume(this);// 百度统计
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		// A touch on the activity closes the menu and drops the reference, so the next toggle
		// builds a new one.
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();// 关闭弹出菜单
			popupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScanEvent(ScanEvent event)
	{
		String type = event.getType();
		// Type strings are compared ignoring case, except the two version events, which use
		// equals.
		if (type.equalsIgnoreCase("mem"))
		{
			memInfo = guideTask.getMemoryStats();
			if (memInfo != null)
			{
				int level = memInfo.getUsedPercent();
				// The count-up runs only when the percentage has changed since the last event.
				if (level != lastMemLevel)
				{
					this.startCountThread(level);
					lastMemLevel = level;
				}
			}
			refreshMemoryView();
		}
		else if (type.equalsIgnoreCase("mem2"))
		{
			// After a boost, lastMemLevel takes the new percentage and the digits show it at once.
			// MemCountThread then waits three seconds, returns the circle to NORMAL and counts up
			// to it again.
			memInfo = guideTask.getMemoryStats();
			if (memInfo != null)
			{
				int level = memInfo.getUsedPercent();
				if (level != lastMemLevel)
				{
					lastMemLevel = level;
				}
			}
			refreshMemoryView();
			setDigits(lastMemLevel);
			MemCountThread thread = new MemCountThread(this, lastMemLevel);
			thread.start();
		}
		else if (type.equalsIgnoreCase("pkglable"))
		{
			// During a boost, the extra carries the item shown after status_label1 and a colon,
			// while the digits follow the current percentage.
			String current = event.getExtra();
			memInfo = guideTask.getMemoryStats();
			if (memInfo != null)
			{
				int level = memInfo.getUsedPercent();
				setDigits(level);
			}
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.status_label1));
			sb.append(":");
			sb.append(current);

			statusText.setText(sb.toString());
		}
		else if (type.equalsIgnoreCase("killall"))
		{
			// boost_summary is formatted with the count and the size from getKillAllTime. When the
			// count is below 1, exit_application replaces the whole text.
			String content = getLocalString(R.string.boost_summary);
			int count = guideTask.getKillAllType();
			String memInfo = Formatter.formatFileSize(this, guideTask.getKillAllTime());
			String statusInfo = String.format(content, count, memInfo);
			if (count < 1)
			{
				statusInfo = getString(R.string.exit_application);
			}
			statusText.setText(statusInfo);
			// The outer ring turns for 500 ms, and only then does RESULT replace the boosting
			// panel.
			setViewState(ViewState.RESULT);

			guideTask.showGuide();
		}
		else if (type.equalsIgnoreCase("share"))
		{
			shareApp();
		}
		else if (type.equalsIgnoreCase("disk"))
		{
			updateDiskStats();
		}
		else if (type.equalsIgnoreCase("perdisk"))
		{
			updatePercent();
		}
		else if (type.equalsIgnoreCase("cputemp"))
		{
			// "cputemp" and "cputemp2" both write the extra straight into the temperature label.
			String tempDeg = event.getExtra();
			cpuTempText.setText(tempDeg);
		}
		else if (type.equalsIgnoreCase("cputemp2"))
		{
			String tempDeg = event.getExtra();
			cpuTempText.setText(tempDeg);
		}
		else if (type.equals("hasnonever"))
		{
			// Both version events change newVersion and redraw the badge at once.
			newVersion = false;
			refreshBadge();
		}
		else if (type.equals("hasnewver"))
		{
			newVersion = true;
			refreshBadge();
		}
	}

	/**
	 * ScanListener callbacks that this screen does not use.
	 */
	@Override
	public void onMessage(String message)
	{
	}

	@Override
	public void onProgress(int progress)
	{
	}

	@Override
    public void onClick(View view)
    {
		switch (view.getId())
		{
		case R.id.gun_menu:
			togglePopup();
			break;
		// Both the disk label and the app_info view reset the stored disk time before opening the
		// disk screen.
		case R.id.internal_space:
		case R.id.app_info:
			resetDiskTime();
			openActivity(DiskInfoActivity.class);
			break;
		case R.id.cputemp:
		case R.id.cpu_info:
			startActivity(new Intent(this,CpuMonitorActivity.class));
			break;
		case R.id.boost_button:
			// The circle switches to BOOSTING before the task starts; the outcome returns as the
			// "killall" event.
			applyViewState(ViewState.BOOSTING);
			guideTask.startGuide();
			break;
		case R.id.main_title_back:
			// The menu's own back item closes it through the reference kept by showPopup.
			popupWindow.dismiss();
            break;
		case R.id.main_menu_market:
			hidePopup();
			openMarket();
			break;
		case R.id.main_menu_settings:
			hidePopup();
			openSettings();
            break;
		case R.id.main_menu_update:
			hidePopup();
			checkUpdate();
			break;
		case R.id.main_menu_gift:
			// This item leaves the menu open.
			GlobalAgent.startRecommed(this);
			break;
		case R.id.main_menu_check_update:
			hidePopup();
			checkForUpdate();
			break;
		case R.id.main_menu_recommend:
			hidePopup();
			openRecommend();
			break;
		case R.id.main_menu_about:
			hidePopup();
			openAbout();
			break;
		case R.id.main_menu_feedback:
			hidePopup();
			openFeedback();
			break;
        default:
            break;
        }
    }

	enum ViewState
	{
		/**
		 * applyViewState treats INIT the same as NORMAL; onResume uses it.
		 */
		BOOSTING, RESULT, NORMAL, INIT
	}

	/**
	 * Hides the popup menu.
	 */
	static class HideMenuTask implements Runnable
	{
		private final MainActivity owner;

		HideMenuTask(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public void run()
		{
			owner.hidePopup();
		}
	}

	/**
	 * Ends the three seconds in which a second BACK exits.
	 */
	static class ResetBackPressTask implements Runnable
	{
		private final MainActivity owner;

		ResetBackPressTask(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public void run()
		{
			owner.backPressed = false;
		}
	}

	/**
	 * messageHandler's messages from the count threads: 0 shows arg1 in the digits, 1 makes the
	 * circle idle (and tappable) again.
	 */
	static class MessageCallback implements Handler.Callback
	{
		private final MainActivity owner;

		MessageCallback(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public boolean handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				owner.applyViewState(ViewState.NORMAL);
			}
			else
			{
				owner.setDigits(msg.arg1);
			}
			return true;
		}
	}

	/**
	 * Counts the memory digits up from 1 to the level, a step every 15 ms.
	 */
	static class CountThread extends Thread
	{
		final MainActivity owner;
		private final int to;

		CountThread(MainActivity owner, int to)
		{
			this.owner = owner;
			this.to = to;
		}

		@Override
		public void run()
		{
			try
			{
				// A level of 47 posts 47 messages over about 705 ms, each carrying the next value
				// in arg1. A level below 1 posts none, and an interrupt stops the count early.
				for (int i = 1; i <= to; i++)
				{
					owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(0, i, 0));
					Thread.sleep(15);
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * After a boost the result stays for 3 s; then the circle turns idle again and the digits
	 * count up to the level read after the boost.
	 */
	static class MemCountThread extends CountThread
	{
		MemCountThread(MainActivity owner, int level)
		{
			super(owner, level);
		}

		@Override
		public void run()
		{
			try
			{
				// If interrupted during the wait, the thread ends without restoring NORMAL or
				// counting.
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				return;
			}
			// NORMAL is posted before the count, so the button becomes tappable again while the
			// digits count up.
			owner.messageHandler.sendEmptyMessage(1);
			super.run();
		}
	}

	/**
	 * At the end of the outer ring's turn the stored view state is applied; the turn is about the
	 * ring's centre.
	 */
	static class StateAnimListener implements RotateCallback
	{
		private final MainActivity owner;

		StateAnimListener(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public void onRotateEnd()
		{
			owner.applyViewState(owner.viewState);
		}

		@Override
		public float getPivotX()
		{
			return owner.rotateView.getWidth() / 2f;
		}

		@Override
		public float getPivotY()
		{
			return owner.rotateView.getHeight() / 2f;
		}
	}

	/**
	 * The idle ring turns again after each turn, as long as the circle is idle (tappable).
	 */
	static class AnimEndListener implements Animation.AnimationListener
	{
		private final MainActivity owner;

		AnimEndListener(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if (owner.boostButton.isClickable())
			{
				// The same idle animation is restarted; once the button is not clickable, the loop
				// stops at the next end.
				owner.ringView.startAnimation(animation);
			}
		}
	}

	/**
	 * The update check's answer (DialogManager.showUpdateCheck has closed its waiting dialog): 4
	 * shows the update dialog, 3 says there is none and 5 that no update information was found.
	 */
	static class UpdateCallback implements Handler.Callback
	{
		private final MainActivity owner;

		UpdateCallback(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public boolean handleMessage(Message msg)
		{
			if (msg.what == 4)
			{
				((UpdateChecker) msg.obj).showUpdateDialog();
			}
			else if (msg.what == 3 || msg.what == 5)
			{
				Toast.makeText(owner, msg.what == 3 ? R.string.softupdate_no_newversion
						: R.string.softupdate_webfile_notexist, Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	}

	/**
	 * The update check of the menu answers here: the waiting dialog closes, then as UpdateCallback.
	 */
	static class UiHandler extends Handler
	{
		private final MainActivity owner;

		UiHandler(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg)
		{
			owner.dialogManager.dismissWaitingDialog();
			new UpdateCallback(owner).handleMessage(msg);
		}
	}

	/**
	 * A developer's reply to the user's feedback puts the badge on the menu.
	 */
	static class FeedbackSyncCallback implements FeedbackAgentEx.SyncListener
	{
		private final MainActivity owner;

		FeedbackSyncCallback(MainActivity owner)
		{
			this.owner = owner;
		}

		@Override
		public void onReceiveDevReply(int count)
		{
			PrefsStore.setNewFeedbackFlag(true);
			owner.refreshBadge();
		}
	}

	/**
	 * Logs an uncaught exception, then hands it on to the handler that was installed before.
	 */
	static class CrashHandler implements Thread.UncaughtExceptionHandler
	{
		/**
		 * This is read while the handler is built, before onCreate installs it, so it holds
		 * whatever default was in place at that moment.
		 */
		private Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

		CrashHandler(MainActivity owner)
		{
			// When onCreate runs again, the default is the earlier CrashHandler. Taking its
			// previous keeps a single CrashHandler in the chain instead of nesting one per
			// creation.
			if (previous instanceof CrashHandler)
			{
				previous = ((CrashHandler) previous).previous;
			}
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex)
		{
			Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
			if (previous != null)
			{
				// With no earlier handler, the exception is only logged.
				previous.uncaughtException(thread, ex);
			}
		}
	}

	/**
	 * Made with the screen; nothing uses it yet.
	 */
	static class MainController
	{
		MainController(MainActivity owner)
		{
		}
	}
}
