/*
 * Finds third-party apps that start at boot by reading each installed package's binary manifest
 * for receivers whose action is BOOT_COMPLETED, then posts them in one AutoStartEvent.
 * scanReceivers calls parseReceiverInfo per package, which stores the open manifest in the shared
 * parser field; readManifestAttr reads through that field, and scanReceivers closes and clears it
 * after each package. Receivers sharing an app name are merged into one AppEntry holding a set of
 * components.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.func.event.AutoStartEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.ComponentInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自启动扫描结果
 * 
 */
public class AutoStartScanner extends ActionTask {

	private Context context;

	private PackageManager packageMgr;
	/**
	 * Accumulates merged boot receivers across all scanned packages; doAction sorts and publishes
	 * it.
	 */
	private List<AppEntry> receivers;
	private XmlResourceParser parser;

	public AutoStartScanner(String tag) {
		super(tag);
		context = BaseApplication.getContext();
		packageMgr = this.getPackageMgr();
		receivers = new ArrayList<AppEntry>();
	}

	/**
	 * Looks for the asset cookie whose name equals the target context's package resource path,
	 * trying cookies 1 to 19, and opens AndroidManifest.xml from that cookie so the target app's
	 * own manifest is read. Returns null when no cookie matches; if any reflective step throws, it
	 * falls back to opening AndroidManifest.xml without a cookie.
	 */
	private XmlResourceParser openManifestParser(Context ctx, AssetManager am)
			throws IOException {
		int cookiei;
		XmlResourceParser parser = null;
		try {
			String path = (String) Context.class.getMethod(
					"getPackageResourcePath").invoke(ctx);
			Method getCookieName = AssetManager.class.getMethod("getCookieName",
					Integer.TYPE);
			if (path == null && ctx.getPackageName().equals("android"))
				path = "/system/framework/framework-res.apk";
			for (cookiei = 1; cookiei < 20; cookiei++)
				if (path
						.equals(getCookieName.invoke(am, Integer.valueOf(cookiei)))) {
					parser = am.openXmlResourceParser(cookiei,
							"AndroidManifest.xml");
					break;
				}
			if (parser == null)
				return null;
		} catch (Exception e) {
			parser = am.openXmlResourceParser("AndroidManifest.xml");
		}
		return parser;
	}

	/**
	 * Valid only while parseReceiverInfo has a manifest open in the parser field; reads an
	 * attribute in the android namespace, such as android:name.
	 */
	private String readManifestAttr(String itemName) {
		return parser.getAttributeValue(
				"http://schemas.android.com/apk/res/android", itemName);
	}

	private void scanReceivers() {
		List<PackageInfo> packages = packageMgr
				.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);

		// scan all application to parse the receiver info
		if (packages != null && packages.isEmpty() == false) {
			for (int i = 0, size = packages.size(); i < size; i++) {
				PackageInfo packageInfo = packages.get(i);

				// for robust, ignore the reading error of one package
				try {
					parseReceiverInfo(packageInfo);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The package's manifest parser is released, read through or not.
					if (parser != null) {
						parser.close();
						parser = null;
					}
				}
			}
		}
	}

	private void parseReceiverInfo(PackageInfo packageInfo)
			throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
		// ignore system application
		boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
		if (isSystem == true) {
			return;
		}

		String pkg = packageInfo.packageName;

		// ignore self
		if (context.getPackageName().equals(pkg)) {
			return;
		}
		String appName = packageInfo.applicationInfo.loadLabel(packageMgr)
				.toString();
		// CONTEXT_IGNORE_SECURITY lets a context be created for another app so its assets, and
		// hence its manifest, can be opened.
		Context targetContext = context.createPackageContext(pkg,
				Context.CONTEXT_IGNORE_SECURITY);

		AssetManager am = targetContext.getAssets();
		parser = openManifestParser(targetContext, am);
		int eventType;

		AppEntry currentReceiver = null;
		eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("receiver".equals(name)) {
					currentReceiver = new AppEntry();
					currentReceiver.setAppName(appName);
					currentReceiver.setPackageName(pkg);
					String className = readManifestAttr("name");

					currentReceiver.setClassName(className);

					// Class names are made fully qualified: ".Boot" in package com.example.app
					// becomes com.example.app.Boot, and a bare "Boot" gets the package and a dot
					// prepended. After the first rewrite the name contains a dot, so the second
					// does not apply.
					if (currentReceiver.getClassName() != null) {
						if (currentReceiver.getClassName().startsWith(".")) {// 有可能直接是这样
							currentReceiver.setClassName(pkg
									+ currentReceiver.getClassName());
						}
						if (!currentReceiver.getClassName().contains(".")) {// 有
																						// 可能直接是这样
							currentReceiver.setClassName(pkg
									+ "." + currentReceiver.getClassName());
						}
					}
				}
				// An action tag counts only after a receiver tag has been seen; the last action
				// read is kept as the entry's action.
				if (currentReceiver != null && "action".equals(name)) {
					String receiverName = readManifestAttr("name");

					currentReceiver.setAction(receiverName);

					if ("android.intent.action.BOOT_COMPLETED".equals(receiverName)) {
						int status = packageMgr.getComponentEnabledSetting(new ComponentName(currentReceiver.getPackageName(), currentReceiver.getClassName()));
						// Enabled states 0 (default) and 1 (enabled) count as enabled; higher
						// values such as disabled do not.
						boolean enabled = (status <= 1);
						currentReceiver.setEnabled(enabled);
						currentReceiver.setStartAction(receiverName);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				if ("receiver".equals(name) && currentReceiver != null) {
					// Only receivers that saw BOOT_COMPLETED are stored, and merging matches on
					// app name rather than package.
					if ("android.intent.action.BOOT_COMPLETED".equals(currentReceiver.getStartAction())) {
						boolean found = false;
						for (AppEntry info : receivers) {
							if (info.getAppName()
									.equals(currentReceiver.getAppName())) {
								Set<ComponentInfo> components = info
										.getComponents();
								// On the first merge the existing entry's own component goes into
								// the new set before the incoming one, so the set lists every
								// merged receiver. The app counts as enabled if any merged
								// receiver is.
								if (components == null) {
									components = new HashSet<ComponentInfo>();
									info.setComponents(components);
									ComponentInfo componentInfo = new ComponentInfo(
											info.getPackageName(),
											info.getClassName(),
											info.isEnabled());
									components.add(componentInfo);
								}
								info.setEnabled(info.isEnabled()
										|| currentReceiver.isEnabled());
								ComponentInfo componentInfo = new ComponentInfo(
										currentReceiver.getPackageName(),
										currentReceiver.getClassName(),
										currentReceiver.isEnabled());
								components.add(componentInfo);
								found = true;
							}
						}
						if (found == false) {
							receivers.add(currentReceiver);
						}
						currentReceiver = null;
					}
				}
				break;
			}
			eventType = parser.next();
		}
	}

	@Override
	protected Integer doAction() {
		scanReceivers();

		// append the enabled status tag to make first
		if (receivers != null && receivers.isEmpty() == false) {
			for (AppEntry receiver : receivers) {
				if (receiver.isEnabled() == true) {
					String name = receiver.getAppName();
					receiver.setAppName("#" + name);
				}
			}
			Collections.sort(receivers);
			// The marks are removed after sorting so the published names equal the loaded labels
			// again.
			for (AppEntry receiver : receivers) {
				String oldName = receiver.getAppName();
				if (oldName.startsWith("#")) {
					receiver.setAppName(oldName.substring(1));
				}
			}
		}

		// The count given to the event is the number of merged app entries, not of individual
		// receivers.
		AutoStartEvent event = new AutoStartEvent("autostart",
				"autostart",
				receivers.size());
		event.setCategory("autostart");

		event.setItems(receivers);
		notifyEvent(event);

		return super.doAction();
	}
}
