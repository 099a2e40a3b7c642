package com.ralralia.cleanzzzz.desk;

import de.greenrobot.event.EventBus;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.desk.event.ActiveDeviceEvent;
import com.ralralia.cleanzzzz.desk.event.ApkScanEvent;
import com.ralralia.cleanzzzz.desk.event.AppListEvent;
import com.ralralia.cleanzzzz.desk.event.AppLogEvent;
import com.ralralia.cleanzzzz.desk.event.BubbleHideEvent;
import com.ralralia.cleanzzzz.desk.event.BubbleShowEvent;
import com.ralralia.cleanzzzz.desk.event.InstallDetailsEvent;
import com.ralralia.cleanzzzz.desk.event.KillCompleteEvent;
import com.ralralia.cleanzzzz.desk.event.MemoryRestartEvent;
import com.ralralia.cleanzzzz.desk.event.MemoryStartEvent;
import com.ralralia.cleanzzzz.desk.event.MemoryStopEvent;
import com.ralralia.cleanzzzz.lite.func.event.PackageRemovedEvent;
import com.ralralia.cleanzzzz.desk.event.PostOperEvent;
import com.ralralia.cleanzzzz.desk.event.PostSoftEvent;
import com.ralralia.cleanzzzz.desk.event.SoftCheckEvent;
import com.ralralia.cleanzzzz.desk.event.SoftLogEvent;
import com.ralralia.cleanzzzz.desk.event.ToggleMemoryEvent;
import com.ralralia.cleanzzzz.desk.event.UninstallDetailsEvent;
import com.ralralia.cleanzzzz.desk.task.AppNameLookupTask;
import com.ralralia.cleanzzzz.desk.task.CachedFileSizeTask;
import com.ralralia.cleanzzzz.desk.task.LauncherAppScanTask;
import com.ralralia.cleanzzzz.desk.task.MemoryCleanTask;
import com.ralralia.cleanzzzz.desk.task.NetworkStatsTask;
import com.ralralia.cleanzzzz.desk.task.RunningProcessTask;
import com.ralralia.cleanzzzz.desk.view.CleanView;
import com.ralralia.cleanzzzz.desk.view.MemoryView;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.InstallApkActivity;
import com.ralralia.cleanzzzz.lite.func.InstallDetailsActivity;
import com.ralralia.cleanzzzz.lite.func.SpeedActivity;
import com.ralralia.cleanzzzz.lite.func.UninstallDetailsActivity;
import com.ralralia.cleanzzzz.lite.func.action.ActionExecutor;
import com.ralralia.cleanzzzz.lite.func.action.RescanPathAction;
import com.ralralia.cleanzzzz.lite.func.action.InitDeviceAction;
import com.ralralia.cleanzzzz.lite.func.action.ListProcessesAction;
import com.ralralia.cleanzzzz.lite.func.action.SystemMemoryAction;
import com.ralralia.cleanzzzz.lite.func.action.ParseApkInfoTask;
import com.ralralia.cleanzzzz.lite.func.applist.FloatTask;
import com.ralralia.cleanzzzz.lite.func.event.AppInfoEvent;
import com.ralralia.cleanzzzz.lite.func.event.LabelCacheEvent;
import com.ralralia.cleanzzzz.lite.func.event.ReportEvent;
import com.ralralia.cleanzzzz.lite.func.event.ScanClearEvent;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.model.CacheFileEvent;
import com.ralralia.cleanzzzz.notify.NotificationHelper;
import com.ralralia.cleanzzzz.statistics.ActorDbHttp;
import com.ralralia.cleanzzzz.statistics.ActorPostOper;
import com.ralralia.cleanzzzz.statistics.EventPostDbHttp;
import com.ralralia.cleanzzzz.statistics.ToolCount;
import com.ralralia.cleanzzzz.statistics.ToolSync;

import java.util.List;

/**
 * This is the core tool background service<p/>
 * 此类包含了大部分功能:
 * <p/>
 * <p/>
 * <ul>
 * <li>控制系统事件的接收和监听</li>
 * <p/>
 * <li>控制各种UI及动画的执行</li>
 * <p/>
 * <li>控制各种广播</li>
 * <p/>
 * <li>配置项控制</li>
 * <p/>
 * <li>其它杂项</li>
 * </ul>
 */
public class FloatService extends Service implements TimerListener {

	FloatTask speedTask;
	CleanFloatView bubbleView;
	private MemoryView memoryView;
	private CleanView cleanView;
	ActionExecutor taskQueue;
	FloatWindow floatWindow;
	private TimerHandler processMonitor;
	private EventHook eventHook;
	private ActivityManager activityManager;
	private List<String> topPackages;
	private boolean resultSent;
	private int eventCount = 0;
	int startType;
	private FloatServiceReceiver screenReceiver;
	boolean bubbleEnabled = false;
	boolean cleanEnabled = false;
	private String currentPackage = "";
	private int pendingCount = 0;
	private boolean startOnBoot = false;

	int scanCount = 0;
	int installCount = 0;
	boolean ready = false;

	private void startSpeedMode(int control) {
		startType = control;
		if (startType == 0) {
			return;
		}
		speedTask = new FloatTask(this);
		speedTask.start();
		speedTask.restart();
		DisplayUtil.collapse();

		Intent intent = new Intent(this, SpeedActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);

		this.startActivity(intent);

	}

	static boolean running = false;

	public static void setRunning(boolean object) {
		running = object;
	}

	public static boolean getRunning() {
		return running;
	}

	private void initDeviceState() {
		if (PrefsStore.isNotifyStatus()) {
			if (NotificationHelper.peekInstance() == null) {
				PrefsStore.setNotifyStatus(true);
				int style = PrefsStore.getNotifyStyle();
				PrefsStore.setNotifyStyle(style);
				NotificationHelper.getInstance().show(style);
			}
		}
	}

	/**
	 * Queues an asynchronous task that cleans all processes.
	 */
	final void killAllTasks() {
		try {
			MemoryCleanTask action = new MemoryCleanTask("processall", false);
			taskQueue.submit(action);
		} catch (RuntimeException e) {
		}
	}

	// Recreates and shows the clean view
	private void restartCleanView() {
		if (cleanView != null) {
			cleanView.hide();
			cleanView = null;
		}
		cleanView = new CleanView(this);
		cleanView.show();
	}

	private void registerActionReceiver() {
		screenReceiver = new FloatServiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_SPIN_RUNNING");
		filter.addAction("ACTION_SPIN_SETTING");
		filter.addAction("ACTION_SPIN_REMOVE");
		filter.addAction("ACTION_SCREEN_ON");
		filter.addAction("ACTION_SCREEN_OFF");
		filter.addAction("ACTION_PACKAGE_INSTALL_MY");
		filter.addAction("ACTION_PACKAGE_REMOVE_MY");
		filter.addAction("ACTION_APK_MOVEON");
		filter.addAction("ACTION_APK_MOVEOFF");
		filter.addAction("ACTION_LANG_SET");
		filter.addAction("ACTION_ANIM_SOUND_ON");
		filter.addAction("ACTION_ANIM_SOUND_OFF");
		filter.addAction("ACTION_NOTIFY");
		filter.addAction("ACTION_NOTIFY_UPDATE");
		filter.addAction("ACTION_NOTIFY_SPEED");
		filter.addAction("ACTION_UPDATE_PKGMEM");
		filter.addAction("ACTION_UPDATE_MEMPER");
		filter.addAction("ACTION_APK_SCANON");
		filter.addAction("ACTION_APK_SCANOFF");
		filter.addAction("ACTION_SYSMEM_UPDATE");
		filter.addAction("ACTION_CPU_SCAN");

		if (Build.VERSION.SDK_INT >= 33) {
			// The actions are the app's own: no other app may send them.
			BaseApplication.getInstance().registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			BaseApplication.getInstance().registerReceiver(screenReceiver, filter);
		}
		// An app installed or removed.
		IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packages.addDataScheme("package");
		BaseApplication.getInstance().registerReceiver(screenReceiver, packages);

	}

	private void goHome() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.addCategory(Intent.CATEGORY_HOME);
		this.startActivity(i);
		DisplayUtil.collapse();
		EventBus.getDefault().post(new MemoryStartEvent());
	}

	private long lastTick = 0l;
	private int tickCount = 0;
	private long tickStart = 0l;

	// More than eight taps within five seconds trigger the collapse
	void countTaps() {
		try {
			long cTime = System.currentTimeMillis();
			if (tickCount == 0) {
				tickStart = cTime;
			}
			tickCount++;
			if (cTime - tickStart > 5000l) {
				tickCount = 0;
			}
			if (cTime - lastTick > 700) {
				lastTick = cTime;
			}
			if (tickCount > 8) {
				tickCount = 0;
				DisplayUtil.collapse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			NotificationHelper.getInstance().refresh();
		} catch (Error e) {
			e.printStackTrace();
			NotificationHelper.getInstance().refresh();
		}
	}

	private void openCamera() {
		Intent i = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(i);
	}

	final void dialPhone() {

		try {
			Intent i = new Intent(Intent.ACTION_DIAL);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			this.startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	final void openMessages() {
		try {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setType("vnd.android-dir/mms-sms");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void noop() {
	}

	final void sendCpuResult() {
		Intent intent = new Intent();
		AppLabelCache labelCache = AppLabelCache.getInstance();
		long c1 = labelCache.getCpuStart();
		long c2 = labelCache.getCpuTotal();
		intent.putExtra("cpustart", c1);
		intent.putExtra("cputotal", c2);
		labelCache.reset();
		intent.setAction("ACTION_CPU_RESULT");
		sendBroadcast(intent);
	}

	@Override
	public void onTick(TimerHandler timer) {
		eventCount++;
		if (eventCount > 2) {
			// The reading also goes to the notification, so it is taken with the ball hidden too.
			SystemMemoryAction action = new SystemMemoryAction("sysmem");
			taskQueue.submit(action);
			if (floatWindow != null && floatWindow.isShowing()) {
				floatWindow.refresh();
			}
			eventCount = 0;
			ToolSync.syncDbNet(this);
			EventBus.getDefault().post(new ScanClearEvent());

		}
		if (isForegroundWhitelisted()) {
			if (bubbleView != null && bubbleView.isShowing()) {
				floatWindow.hide();
			} else if (cleanView != null && cleanView.isShowing()) {
				floatWindow.hide();
			} else if (!floatWindow.isShowing() && bubbleEnabled) {
				floatWindow.show();
			}
		} else {
			// The panel first: once hidden it asks for the ball back, which goes next.
			if (bubbleView != null && bubbleView.isShowing()) {
				bubbleView.hide();
			}
			if (floatWindow.isShowing()) {
				floatWindow.hide();
			}
			if (memoryView != null && memoryView.isShowing()) {
				memoryView.hide();
				memoryView = null;
			}
			if (cleanView != null && cleanView.isShowing()) {
				cleanView.hide();
				cleanView = null;
			}

		}
	}

	// Whether the top task's package is in the package list; otherwise asks to clear package memory
	public boolean isForegroundWhitelisted() {
		if (activityManager == null) {
			activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		}
		if (topPackages == null) {
			topPackages = ApkInstaller.getPackageList(this);
		}
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		try {
			ComponentName componentInfo = runningTasks.get(0).topActivity;
			String packgeName = componentInfo.getPackageName();
			ToolCount.instance().logTop(this, packgeName);
			boolean top = false;
			if (!topPackages.contains(packgeName)) {
				top = false;
			} else {
				top = true;
			}
			if (!top && !packgeName.equalsIgnoreCase(getPackageName())) {
				Intent intent = new Intent("ACTION_CLEAR_PKGMEM");
				sendBroadcast(intent);
			}
			return top;
		} catch (Exception e) {
			return false;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
		bubbleEnabled = PrefsStore.getDeskFloat().equalsIgnoreCase("true");
		floatWindow = new FloatWindow(this);
		if (bubbleEnabled && isForegroundWhitelisted()) {
			floatWindow.show();
		}
		cleanEnabled = PrefsStore.getDeskScreen().equalsIgnoreCase("true");

		startOnBoot = PrefsStore.isAnimSound();
		installCount = PrefsStore.getMoveFlag();
		scanCount = PrefsStore.getScanApk();
		String lang = PrefsStore.getCurLanguage();
		if (!TextUtils.isEmpty(lang) && !lang.equals(AppUtils.getLanguage())) {
			AppUtils.setLanguage(this, lang);
		}
		registerActionReceiver();
		processMonitor = new TimerHandler(this);
		processMonitor.setListener(this);
		processMonitor.start();
		if (Build.VERSION.SDK_INT <= 17) {
			// Foreground with an empty notification on API 17 and lower
			startForeground(4097, new Notification());
		}
		taskQueue = new ActionExecutor("", 2);
		eventHook = new EventHook(this);
		eventHook.setCallback(new FloatServiceCallback(this));
		InitDeviceAction action = new InitDeviceAction("initdevice");
		taskQueue.submit(action);
		FloatService.setRunning(startOnBoot);
		initDeviceState();
	}

	@Override
	public void onDestroy() {
		taskQueue.shutdown();
		if (Build.VERSION.SDK_INT <= 17) {
			stopForeground(true);
		}
		processMonitor.stop();
		BaseApplication.getInstance().unregisterReceiver(screenReceiver);
		eventHook.release();
		if (bubbleView != null) {
			bubbleView.hide();
		}
		if (memoryView != null) {
			memoryView.hide();
		}
		if (cleanView != null) {
			cleanView.hide();
		}
		// The ball last: hiding the panel asks for it back.
		floatWindow.hide();
		EventBus.getDefault().unregister(this);
		Intent dialogIntent = new Intent(this, FloatService.class);
		startService(dialogIntent);

		super.onDestroy();
	}

	public void onEvent(CacheFileEvent event) {
		String ff = event.getName();
		if (ff == null) {
			return;
		}
		String fs = event.getDir();
		if (fs == null) {
			return;
		}
		String fn = fs + "/" + ff;
		if (ff.toLowerCase().endsWith("apk")) {
			ParseApkInfoTask task = new ParseApkInfoTask("resapk", fn);
			taskQueue.submit(task);
		}
	}

	public void onEvent(AppLogEvent event) {
		ToolCount.instance().logApp(this, event.getLabel(), event.getPackageName(), event.getTime(), event.getAction());
	}

	public void onEvent(AppListEvent event) {
		LauncherAppScanTask action = new LauncherAppScanTask("postapp");
		taskQueue.submit(action);
	}

	public void onEvent(PostOperEvent event) {
		ActorPostOper action = new ActorPostOper("postoper", event.getData());
		taskQueue.submit(action);
	}

	public void onEvent(PostSoftEvent event) {
		RunningProcessTask action = new RunningProcessTask("postsoft");
		taskQueue.submit(action);
	}

	public void onEvent(SoftLogEvent event) {
		ToolCount.instance().logSoft(this, event.getPackageName(), event.getLabel(), event.getAction());
	}

	public void onEvent(ScanClearEvent event) {
		ListProcessesAction action = new ListProcessesAction("service");
		taskQueue.submit(action);
	}

	public void onEventMainThread(BubbleShowEvent event) {
		if (floatWindow.isShowing()) {
			floatWindow.hide();
			floatWindow.reset();
		}
		if (bubbleView != null) {
			bubbleView.hide();
			bubbleView = null;
		}
		bubbleView = new CleanFloatView(this);
		bubbleView.setOnClickListener(new ServiceClickListener(this));
		bubbleView.show();
	}

	public void onEventMainThread(BubbleHideEvent event) {
		if (memoryView != null) {
			memoryView.hide();
			memoryView = null;
		}
		if (cleanView != null) {
			cleanView.hide();
			cleanView = null;
		}
		if (bubbleEnabled) {
			floatWindow.show();
			floatWindow.restore();
		}
	}

	public void onEventMainThread(KillCompleteEvent event) {
		if (cleanView != null) {
			cleanView.finish();
		} else if (speedTask != null) {
			PrefsStore.setNotifySize(speedTask.getTotalFreed());
			PrefsStore.setNotifyType(startType);
			speedTask.stop();
			speedTask = null;
		}
	}

	public void onEventMainThread(MemoryStartEvent event) {
		if (memoryView != null) {
			memoryView.hide();
			memoryView = null;
		}
		memoryView = new MemoryView(this);
		memoryView.show();
		memoryView.animateIn();
		restartCleanView();
	}

	public void onEventMainThread(InstallDetailsEvent event) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pkgname", event.getPackageName());
		bundle.putString("pkglabel", event.getLabel());
		intent.putExtras(bundle);
		intent.setClass(this, InstallDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void onEventMainThread(UninstallDetailsEvent event) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("name", event.getName());
		bundle.putString("path", event.getPath());
		bundle.putLong("size", event.getSize());
		intent.putExtras(bundle);
		intent.setClass(this, UninstallDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void onEventMainThread(ActiveDeviceEvent event) {
		NetworkStatsTask action = new NetworkStatsTask("activedevice");
		taskQueue.submit(action);
	}

	public void onEventMainThread(ToggleMemoryEvent event) {
		if (memoryView == null) {
			return;
		}
		if (memoryView.matches(event.getValue())) {
			memoryView.setChecked(true);
		} else {
			memoryView.setChecked(false);
		}

	}

	public void onEventMainThread(MemoryStopEvent event) {
		if (memoryView != null) {
			memoryView.hide();
			memoryView = null;
		}
	}

	public void onEventMainThread(SoftCheckEvent event) {
		if (memoryView == null) {
			return;
		}
		if (memoryView.matches(event.getValue())) {
			memoryView.animateIn();
			restartCleanView();
		} else {
			memoryView.hide();
			memoryView = null;
			floatWindow.hide();
		}
	}

	public void onEventMainThread(MemoryRestartEvent event) {
		if (memoryView != null) {
			memoryView.hide();
			memoryView = null;
		}
		memoryView = new MemoryView(this);
		memoryView.show();
	}

	public void onEventMainThread(ApkScanEvent event) {
		currentPackage = event.getPackageName();
		resultSent = false;
		if (scanCount > 0) {
			String path = PathUtil.getSdcardPath();
			RescanPathAction action = new RescanPathAction("apkscan", path);
			taskQueue.submit(action);
		}
		if (installCount > 0) {
			AppNameLookupTask action = new AppNameLookupTask("packageinstall", currentPackage);
			taskQueue.submit(action);
		}
	}

	public void onEventMainThread(PackageRemovedEvent event) {
		String pack = event.getPackageName();
		CachedFileSizeTask action = new CachedFileSizeTask("packageremove", pack);
		taskQueue.submit(action);
	}

	public void onEventMainThread(AppInfoEvent event) {
		if (currentPackage == null) {
			return;
		}
		if (currentPackage.equalsIgnoreCase(event.getPackageName()) && event.getPath() != null
				&& event.getSignature() != null
				&& event.getSignature().equalsIgnoreCase(event.getExpectedSignature()) && !resultSent) {
			resultSent = true;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("pkgname", event.getPackageName());
			bundle.putString("pkglabel", event.getLabel());
			bundle.putString("pkgpath", event.getPath());
			intent.putExtras(bundle);
			intent.setClass(this, InstallApkActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public void onEventMainThread(LabelCacheEvent event) {
		AppLabelCache cache = AppLabelCache.getInstance();
		cache.store(event.getKey(), event.getLabel(), event.getValue());
	}

	public void onEventMainThread(ReportEvent event) {
		int p = event.getResult().getUsedPercent();
		if (floatWindow != null && floatWindow.isShowing()) {
			floatWindow.setProgress(p);
		}
		NotificationHelper.getInstance().updateProgress(p);
	}

	public void onEventMainThread(EventPostDbHttp event) {
		ActorDbHttp action = new ActorDbHttp("dbhttp", event.getData());
		taskQueue.submit(action);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, 1, startId);
		}
		try {
			int control = intent.getIntExtra("type", -1);
			if (control == 1) {
				countTaps();
			} else if (control == 2) {
				noop();
			} else if (control == 4) {
				openCamera();
			} else if (control == 3) {
				goHome();
			} else if (control == 5) {
				if (PrefsStore.isNeedBoost()) {
					startSpeedMode(1);
				} else {
					DisplayUtil.collapse();
					dialPhone();
				}
			} else if (control == 6) {
				if (PrefsStore.isNeedBoost()) {
					startSpeedMode(2);
				} else {
					DisplayUtil.collapse();
					openMessages();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

}
