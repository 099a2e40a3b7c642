/*
 * Lists the installed apps that hold a given sensitive permission, such as READ_SMS, and publishes
 * them as one sorted ScanResultEvent. doAction maps the task tag to a ScanTarget and a preference
 * key. scan reuses a result stored per package under package name plus key, checks permissions
 * live only for packages with no stored result, and records that outcome for later scans.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.lite.func.event.ScanResultEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ScanTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用通讯扫描任务
 * 
 */
public class PrivacyLogScanner extends ActionTask {

	public PrivacyLogScanner(String tag) {
		super(tag);
	}

	private AppEntry createAppEntry(String appname, String pkg) {
		AppEntry entry = new AppEntry();
		entry.setAppName(appname);
		entry.setPackageName(pkg);
		entry.setKey("pkg:" + pkg);
		return entry;
	}

	/**
	 * Records 1 under package name plus key when any of the target's permissions is granted, and 0
	 * otherwise; with key "sms" and package com.example.app the preference name is
	 * com.example.appsms. The label comes from the cache unless it is empty or equals the package
	 * name; then it is loaded from the app itself, falling back to the package name.
	 */
	private void collectPermittedApp(PackageManager pm, ApplicationInfo ai,
			ScanTarget target, List<AppEntry> recved, String key) {
		AppEntry info = null;
		String pkg = ai.packageName;
		for (String permission : target.getPermissions()) {
			if (pm.checkPermission(permission, pkg) == PackageManager.PERMISSION_GRANTED) {
				String name = AppLabelCache.getInstance().getLabel(pkg);
				if (TextUtils.isEmpty(name) || name.equalsIgnoreCase(pkg)) {
					name = (String) ai.loadLabel(pm).toString();
					if (TextUtils.isEmpty(name)) {
						name = ai.packageName;
					}
					AppLabelCache.getInstance().putLabel(pkg, name);
				}
				info = createAppEntry(name, ai.packageName);
			}
		}
		if (info != null) {
			PrefsStore.setIntByName(pkg + key, 1);
			recved.add(info);
		} else {
			PrefsStore.setIntByName(pkg + key, 0);
		}
	}

	private void publishResult(ScanTarget target, List<AppEntry> recved) {

		// Results are put in AppEntry's natural order before publishing.
		Collections.sort(recved);

		ScanResultEvent event = new ScanResultEvent(target.getName(), target.getTitle(),
				recved.size());
		event.setCategory(target.getCategory());
		event.setItems(recved);
		this.notifyEvent(event);
	}

	public void scan(ScanTarget target, String key) {
		List<AppEntry> created = new ArrayList<AppEntry>();
		ArrayList<String> appsArray = new ArrayList<String>();
		List<String> needScan = new ArrayList<String>();
		/* install apps */
		AppLabelCache.getInstance().loadPackageNames(appsArray);

		// The set drops duplicate package names so each one is checked only once.
		Set<String> packages = new HashSet<String>();
		packages.addAll(appsArray);

		PackageManager pm = this.getPackageMgr();
		for (String pkg : packages) {
			int r = PrefsStore.getIntOrNegative(pkg + key);
			Log.i("test", "key:" + pkg + key + ",r:" + r);
			// A stored 1 reuses the earlier positive result with the cached label, -1 queues the
			// package for a live permission check, and any other value, such as 0, leaves the
			// package out.
			if (r == 1) { // == 1
				String appname = AppLabelCache.getInstance().getLabel(pkg);
				AppEntry info = createAppEntry(appname, pkg);
				created.add(info);
			} else if (r == -1) { // == -1
				needScan.add(pkg);
			}
		}

		for (int i = 0; i < needScan.size(); i++) {
			String pkg = needScan.get(i);
			ApplicationInfo ai;
			try {
				// A package that has since disappeared throws NameNotFoundException and is left
				// out without a stored result.
				ai = pm.getApplicationInfo(pkg, 0);
				collectPermittedApp(pm, ai, target, created, key);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		publishResult(target, created);
	}

	/**
	 * 扫描分发 处理
	 */
	@Override
	protected Integer doAction() {
		// Each recognised tag picks one permission; the imsi tag stores under key "mobile", and an
		// unknown tag scans nothing and posts no event.
		if ("sms".equals(tag)) {
			this.scan(new ScanTarget(
					"SMSLog",
					"SMSLog",
					"SMSLog", new String[]{"android.permission.READ_SMS"}), "sms");
		} else if ("contact".equals(tag)) {
			this.scan(new ScanTarget(
					"ContactLog",
					"ContactLog",
					"ContactLog", new String[]{"android.permission.READ_CONTACTS"}),
					"contact");

		} else if ("call".equals(tag)) {
			this.scan(new ScanTarget(
					"Pri_CallLog",
					"Pri_CallLog",
					"Pri_CallLog", new String[]{"android.permission.READ_CALL_LOG"}),
					"call");

		} else if ("location".equals(tag)) {
			this.scan(new ScanTarget(
					"Location",
					"Location",
					"Location", new String[]{"android.permission.ACCESS_FINE_LOCATION"}),
					"location");

		} else if ("imsi".equals(tag)) {
			this.scan(new ScanTarget(
					"MobileIdentificationNumber",
					"MobileIdentificationNumber",
					"MobileIdentificationNumber", new String[]{"android.permission.READ_PHONE_STATE"}),
					"mobile");
		}
		return super.doAction();
	}
}
