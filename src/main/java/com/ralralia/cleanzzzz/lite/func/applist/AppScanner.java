/*
 * Collects installed applications that declare at least one service, splits them into system and
 * user lists sorted by label, and builds the same kind of entry for a single package on demand.
 * refresh takes a running-service snapshot and then scans, so getUserApps and getSystemApps return
 * null until refresh has run once. buildItem builds every entry: it checks each declared service
 * against the snapshot and counts running and disabled ones. Labels carry a one-character prefix
 * while sorting, and stripPrefixes removes it afterwards.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.func.model.AppInfo;
import com.ralralia.cleanzzzz.lite.func.model.ServiceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppScanner {
	private Context context;
	private List<ActivityManager.RunningServiceInfo> runningServices;
	private PackageManager packageManager;
	private List<ApplicationInfo> installedApps;
	private List<AppInfo> systemApps;
	private List<AppInfo> userApps;
	
	/**
	 * Asks the package manager for the enabled setting of one service component, identified by its
	 * package and class name.
	 */
	private static int getComponentState(PackageManager paramPackageManager, ServiceInfo paramServiceInfo) {
		return  paramPackageManager.getComponentEnabledSetting(new ComponentName(paramServiceInfo.packageName, paramServiceInfo.name));
	}
	
	/**
	 * Builds the entry for one package against a fresh running-service snapshot, independent of
	 * refresh; returns null when the package is not found or declares no service.
	 */
	public static AppInfo loadAppItem(Context context,
			String paramString) {
		 List<ActivityManager.RunningServiceInfo> localList = getRunningServices(context);
		PackageManager localPackageManager = context.getPackageManager();
		ApplicationInfo localApplicationInfo = null;
		try {
			localApplicationInfo = localPackageManager.getApplicationInfo(
					paramString, 4 );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return buildItem(localApplicationInfo, localPackageManager, localList);
	}
	
	// returns null for packages without any service
	private  static AppInfo buildItem(
			ApplicationInfo applicationInfo, PackageManager packageManager,
			List<ActivityManager.RunningServiceInfo> localList) {
		AppInfo localAppInfo = new AppInfo(applicationInfo);
		// The leading "+" is later swapped for "&" when a non-disabled service is running, and
		// stripPrefixes drops either after sorting. Example: "Maps" becomes "+Maps", then "&Maps"
		// if a service runs, and "Maps" once stripped.
		localAppInfo.setLabel("+"+applicationInfo.loadLabel(packageManager).toString());
		ArrayList<ServiceItem> serviceItems = new ArrayList();
		int enabledCount = 0; // number of running services
		int disabledCount = 0; // number of disabled services

		try {
			// GET_DISABLED_COMPONENTS makes disabled services appear in the array so they can be
			// counted.
			PackageInfo packageInfo = packageManager
					.getPackageInfo(localAppInfo.getApplicationInfo().packageName,
							PackageManager.GET_SERVICES
									| PackageManager.GET_DISABLED_COMPONENTS);
			if ((packageInfo.services != null)
					&& (packageInfo.services.length > 0)) {
				ServiceInfo arrayOfServiceInfo[] = packageInfo.services;
				int length = arrayOfServiceInfo.length;
				for (int i = 0; i < length; i++) {
					ServiceInfo serviceInfo = arrayOfServiceInfo[i];
					ServiceItem serviceItem = new ServiceItem(
							serviceInfo);
					markServiceRunning(serviceItem, localList);
					serviceItems.add(serviceItem);
					int componentState = getComponentState(packageManager,
							serviceInfo);
					// A disabled service counts as disabled even if it appears in the running
					// snapshot. Only the disabled state is copied onto the item, and running is
					// counted only for services that are not disabled.
					if (componentState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
						serviceItem.setEnabledState(componentState);
						disabledCount++;
					} else if (serviceItem.isRunning()) {
						enabledCount++;
						// Swapping just the first character keeps this repeatable: a second
						// running service turns "&Maps" into "&Maps" again.
						localAppInfo.setLabel("&"+ localAppInfo.getLabel().substring(1));
					}
				}

				localAppInfo.setServices(serviceItems);
				localAppInfo.setRunningCount(enabledCount);
				localAppInfo.setDisabledCount(disabledCount);
			} else {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return  null;
		}
		
		
		return localAppInfo;
	}
	
	private static List<ActivityManager.RunningServiceInfo> getRunningServices(
			Context context) {
		 ActivityManager activeManager = (ActivityManager)context.getSystemService("activity");
		// Caps the snapshot at 9999 entries.
		return activeManager.getRunningServices(9999);
	}
	/**
	 * Compares only the component class name of each running entry with the service name. It stops
	 * at the first match and sets running to false when nothing matches, including when the list
	 * is empty.
	 */
	private static void markServiceRunning(ServiceItem serviceItem,
			List<ActivityManager.RunningServiceInfo> localList) {
		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo localRunningServiceInfo : localList) 
			if (localRunningServiceInfo.service.getClassName().equals(
					serviceItem.getServiceInfo().name)) {
				isServiceRunning = true;
				serviceItem.setRunning(isServiceRunning);
				return;
			}

		serviceItem.setRunning(isServiceRunning);
		
	}

	/**
	 * Removes one leading "&" or "+" from each label; null or empty lists are left alone.
	 */
	private void stripPrefixes(List<AppInfo> paramList) {
		if ((paramList == null) || (paramList.isEmpty()))
			return;
		Iterator<AppInfo> localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			AppInfo localAppInfo = localIterator
					.next();
			String str = localAppInfo.getLabel();
			if ((str.startsWith("&")) || (str.startsWith("+")))
				localAppInfo.setLabel(str.substring(1));
		}
	}
	
	/**
	 * An app counts as system when either of the two flag bits is set.
	 */
	private static boolean isSystemApp(ApplicationInfo paramApplicationInfo) {
		return ((paramApplicationInfo.flags & 0x1) != 0)
				|| ((paramApplicationInfo.flags & 0x80) != 0);
	}

	/**
	 * Skips this app's own package and packages for which buildItem returns null. Prefixes are
	 * stripped only after sorting, so they take part in the comparison. A sort failure is printed
	 * and the scan still finishes.
	 */
	private void scanApps() {
		installedApps = packageManager
				.getInstalledApplications( PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		userApps = new ArrayList();
		systemApps = new ArrayList();
		Iterator<ApplicationInfo> localIterator = installedApps.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				try {
				Collections.sort(systemApps, new ChineseNameComparator(this));
					Collections.sort(userApps, new ChineseNameComparator(this));
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				stripPrefixes(systemApps);
				stripPrefixes(userApps);
				return;
			}

			ApplicationInfo localApplicationInfo = localIterator

			.next();

			String packagename = localApplicationInfo.packageName;
			 if(!TextUtils.isEmpty(packagename)&&packagename.equalsIgnoreCase(context.getPackageName())){
			 continue;
			 }
			AppInfo localAppInfo = buildItem(localApplicationInfo, packageManager, runningServices);
			if (localAppInfo == null) {
				continue;
			}
			if (AppScanner.isSystemApp( localAppInfo.getApplicationInfo())) {
				systemApps.add(localAppInfo);
			} else {
				userApps.add(localAppInfo);
			}

		}

	}
	
	/**
	 * Order matters: buildItem reads runningServices during scanApps, so the snapshot must be
	 * taken first.
	 */
	public void refresh() {
		runningServices = getRunningServices(context);
		scanApps();
	}

	public List<AppInfo> getUserApps() {
		return userApps;
	}

	public List<AppInfo> getSystemApps() {
		return systemApps;
	}

	public AppScanner(Context context) {
		this.context = context;
		this.packageManager = context.getPackageManager();
	}
}
