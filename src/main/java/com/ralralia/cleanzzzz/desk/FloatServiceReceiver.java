/*
 * Routes broadcast actions to the owning FloatService by reading and writing its fields directly.
 * The first chain drives the floating window and the notification progress, and it only runs while
 * service.floatWindow is non-null. The second chain then runs for every intent whether or not a
 * window exists. It toggles service flags, posts package add and remove events on EventBus,
 * refreshes the notification and schedules a delayed PhoneOrMessagesRunnable. Every intent is
 * matched against both chains in turn.
 */
package com.ralralia.cleanzzzz.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralralia.cleanzzzz.desk.event.ApkScanEvent;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.func.action.SystemMemoryAction;
import com.ralralia.cleanzzzz.lite.func.event.PackageRemovedEvent;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.notify.NotificationHelper;

import de.greenrobot.event.EventBus;

/** 广播接收器 */
class FloatServiceReceiver extends BroadcastReceiver {
	/**
	 * FloatService whose floatWindow, taskQueue, flags, counters and startType this receiver
	 * changes; PhoneOrMessagesRunnable reaches the service through this field.
	 */
	final FloatService service;

	FloatServiceReceiver(FloatService floatService) {
		super();
		this.service = floatService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (service.floatWindow != null) {// 悬浮窗存在
			if (action.equals("ACTION_SYSMEM_UPDATE")) {// 全局内存更新
				// A missing extra gives 0, and the memper > 0 test drops it, so neither the window
				// nor the notification is set to 0 here; ACTION_UPDATE_MEMPER below does forward
				// 0.
				int memper = intent.getIntExtra("memper", 0);
				if (memper > 0) {
					if (service.floatWindow != null) {
						service.floatWindow.setProgress(memper);
					}
					if (NotificationHelper.peekInstance() != null) {
						NotificationHelper.peekInstance().updateProgress(memper);
					}
				}
			} else if (action.equals("ACTION_SPIN_RUNNING")) {
				// The window is prepared before the clean is queued and told afterwards; the clean
				// itself runs later on taskQueue, not inside onReceive.
				service.floatWindow.prepareClean();
				SystemMemoryAction cleantask = new SystemMemoryAction("sysmem");
				service.taskQueue.submit(cleantask);
				service.floatWindow.onCleanQueued();
			} else if (action.equals("ACTION_SPIN_SETTING")) {
				service.bubbleEnabled = true;
				service.floatWindow.onSpinSetting();
			} else if (action.equals("ACTION_SPIN_REMOVE")) {
				service.bubbleEnabled = false;
				service.floatWindow.onSpinRemove();
			}
		}
		// 监听屏幕开关
		if (action.equals("ACTION_SCREEN_ON")) {// 屏幕开
			service.cleanEnabled = true;
		} else if (action.equals("ACTION_SCREEN_OFF")) {// 屏幕关
			service.cleanEnabled = false;
		} else if (action.equals("ACTION_ANIM_SOUND_ON")) {// 动画声音开
			// running is static on FloatService, so this flag is shared rather than tied to this
			// service instance.
			FloatService.running = true;
		} else if (action.equals("ACTION_ANIM_SOUND_OFF")) {// 动画声音关
			FloatService.running = false;
		} else if (action.equalsIgnoreCase("ACTION_CPU_SCAN")) {
			service.sendCpuResult();
		} else if (action.equalsIgnoreCase("ACTION_PACKAGE_INSTALL_MY") || action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data URI's scheme-specific part is the bare package name, e.g.
			// package:com.example gives com.example.
			EventBus.getDefault().post(new ApkScanEvent(intent.getData().getSchemeSpecificPart()));
		} else if ((action.equalsIgnoreCase("ACTION_PACKAGE_REMOVE_MY") || action.equals(Intent.ACTION_PACKAGE_REMOVED))
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			// A removal that is part of an update leaves nothing behind.
			EventBus.getDefault().post(new PackageRemovedEvent(intent.getData().getSchemeSpecificPart()));
		} else if (action.equalsIgnoreCase("ACTION_APK_SCANON")) {
			// scanCount and installCount are only ever set to 1 or 0 here, used as on/off switches
			// rather than counts.
			service.scanCount = 1;
		} else if (action.equalsIgnoreCase("ACTION_APK_SCANOFF")) {
			service.scanCount = 0;
		} else if (action.equalsIgnoreCase("ACTION_APK_MOVEON")) {
			service.installCount = 1;
		} else if (action.equalsIgnoreCase("ACTION_APK_MOVEOFF")) {
			service.installCount = 0;
		} else if (action.equalsIgnoreCase("ACTION_LANG_SET")) {// 切换语言
			String lang = intent.getStringExtra("lang");
			// The language is applied to the service's context first so that the notification
			// refresh that follows uses it.
			AppUtils.setLanguage(service, lang);
			if (NotificationHelper.peekInstance() != null) {
				NotificationHelper.peekInstance().refreshIfEnabled();
			}
		} else if (action.equalsIgnoreCase("ACTION_NOTIFY")) {
			// 开关通知栏
			NotificationHelper.getInstance().changeNotifyStatus();
		} else if (action.equalsIgnoreCase("ACTION_NOTIFY_UPDATE")) {// 更新通知栏
			// A style of -1 shows nothing; any other value is passed to show().
			int type = PrefsStore.getNotifyStyle();
			if (type != -1) {
				NotificationHelper.getInstance().show(type);
			}
		} else if (action.equalsIgnoreCase("ACTION_UPDATE_MEMPER")) {// 更新进度
			// Unlike the memper path, a missing per extra forwards 0 to both the window and the
			// notification.
			int percent = intent.getIntExtra("per", 0);
			if (service.floatWindow != null) {
				service.floatWindow.setProgress(percent);
			}
			if (NotificationHelper.peekInstance() != null) {
				NotificationHelper.peekInstance().updateProgress(percent);
			}
		} else if (action.equalsIgnoreCase("ACTION_UPDATE_PKGMEM")) {
			String pkgname = intent.getStringExtra("pkgname");
			Long pkgtime = intent.getLongExtra("pkgtime", 0);
			// A missing pkgname skips the cache update; a missing pkgtime is stored as 0.
			if (pkgname != null) {
				AppLabelCache.getInstance().updatePackageTime(pkgname, pkgtime);
			}
		} else if (action.equalsIgnoreCase("ACTION_NOTIFY_SPEED")) {
			// 延迟300毫秒执行
			Handler h = new Handler();
			// new Handler() binds to the calling thread's looper, the main thread for onReceive,
			// and the dial or messages request runs 300 ms later.
			h.postDelayed(new PhoneOrMessagesRunnable(this), 300);
		}
	}
}
