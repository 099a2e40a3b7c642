package com.ralralia.cleanzzzz.statistics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.statistics.ToolAgent;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

/**
 * The device profile the statistics records carry, read once from the system services. A value
 * the device refuses (IMEI without permission) is "".
 */
public class PhysicsInfo {
	private static PhysicsInfo mInfo;
	private static final SecureRandom random = new SecureRandom();

	private final Context context;
	private String uid;
	private String mac;
	private String imei;
	private String version;
	private String ram;

	private PhysicsInfo(Context context) {
		this.context = context;
		uid = nonNull(Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		try {
			imei = nonNull(((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		} catch (SecurityException e) {
			imei = "";
		}
		try {
			mac = nonNull(((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			mac = "";
		}
		version = AppVersion.getVersionName();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		ram = String.valueOf(mi.totalMem);
	}

	public static PhysicsInfo getInfo() {
		return getInfo(BaseApplication.getContext());
	}

	public static synchronized PhysicsInfo getInfo(Context context) {
		if (mInfo == null) {
			mInfo = new PhysicsInfo(context.getApplicationContext());
		}
		return mInfo;
	}

	public static String getRandomChar(String charset, int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			sb.append(charset.charAt(random.nextInt(charset.length())));
		}
		return sb.toString();
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static String totalBytes(String path) {
		try {
			return String.valueOf(new StatFs(path).getTotalBytes());
		} catch (Exception e) {
			return "0";
		}
	}

	public String getUid() {
		return uid;
	}

	public String getMac() {
		return mac;
	}

	public String getImei() {
		return imei;
	}

	public String getVersion() {
		return version;
	}

	public String getApkname() {
		return context.getPackageName();
	}

	public String getRelation() {
		return ToolAgent.getAppkey();
	}

	public String getSdk() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getLang() {
		return Locale.getDefault().toString();
	}

	public String getChannel() {
		return ToolAgent.getAppChannel();
	}

	public String getMadedate() {
		return ToolAgent.getCurDate(new Date(Build.TIME));
	}

	public String getNet() {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public String getCpu() {
		return Build.HARDWARE;
	}

	public String getRam() {
		return ram;
	}

	public String getRom() {
		return totalBytes(Environment.getDataDirectory().getPath());
	}

	public String getSd() {
		return totalBytes(PathUtil.getSdcardPath());
	}

	public String getDiyversion() {
		return Build.DISPLAY;
	}
}
