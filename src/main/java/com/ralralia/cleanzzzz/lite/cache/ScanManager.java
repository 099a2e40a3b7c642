/*
 * Finds APK files and large files on external storage. scanPath runs DirUtils over a root, and
 * each returned "__"-joined row goes through onFileFound. onFileFound sorts the row's directory
 * into apkFiles or bigFiles and scans that directory once, posting a CacheFileEvent on EventBus
 * for each match. Both lists are loaded from PrefsStore at construction and written back after
 * each full scan; rescanPath repeats the per-directory scans before calling scanPath.
 */
package com.ralralia.cleanzzzz.lite.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.listener.ScanResultListener;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.model.CacheFileEvent;
import com.ralralia.cleanzzzz.util.DirUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ScanManager implements ScanResultListener {
	private int scanToken;
	private long lastScanTime;
	private String currentRoot;
	private DirUtils dirScanner;
	public static long scanIntervalMs = 60 * 1000;
	private List<String> apkFiles;
	private List<String> bigFiles;
	private static ScanManager instance = null;

	private ScanManager() {
		scanToken = 0;
		lastScanTime = 0;
		currentRoot = "";
		dirScanner = new DirUtils(this);
		// Directories already known to hold APKs or big files; a directory listed here is not
		// rescanned by onFileFound.
		apkFiles = PrefsStore.getWhiteList("apkfiles");
		bigFiles = PrefsStore.getWhiteList("bigfiles");
	}

	public static ScanManager getInstance() {
		if (instance == null) {
			instance = new ScanManager();
		}
		return instance;
	}

	/**
	 * Rows have three fields: path, name and size. Each row is fed to onFileFound as if the
	 * scanner had reported it, with the size as the hint.
	 */
	private void restoreEntries(List<String> values) {
		for (String v : values) {
			String[] desc = v.split("__");
			if (desc.length == 3) {
				String path = desc[0];
				String name = desc[1];
				int size = Integer.parseInt(desc[2]);
				this.onFileFound(path, name, size);
			}
		}
	}

	// Posts empty sub-directories and files of at least 10 MB.
	private void scanBigFiles(String path) {
		// Looks only at direct children; an empty child folder is posted with size 0.
		File tempDir = new File(path);
		if (tempDir.exists() && tempDir.isDirectory()) {
			String[] tempList = tempDir.list();
			if (tempList != null) {
				for (int i = 0; i < tempList.length; i++) {
					String name = tempList[i];
					File temp = new File(path + "/" + name);
					if (temp.isDirectory()) {
						String[] chidlList = temp.list();
						if (chidlList == null || chidlList.length < 1) {
							CacheFileEvent e = new CacheFileEvent(path, name,
									(int) 0);
							de.greenrobot.event.EventBus.getDefault().post(e);
						}
					} else {
						long fileSize = temp.length();
						// 10485760 is 10 × 1024 × 1024 bytes.
						if (fileSize >= 10485760) {
							CacheFileEvent e = new CacheFileEvent(path, name, fileSize);
							de.greenrobot.event.EventBus.getDefault().post(e);
						}
					}
				}
			}
		}
	}

	private void scanApkFiles(String path) {
		File tempDir = new File(path);
		if (tempDir.exists() && tempDir.isDirectory()) {
			String[] tempList = tempDir.list();
			if (tempList != null) {
				for (int i = 0; i < tempList.length; i++) {
					String name = tempList[i];
					if (name.toLowerCase().endsWith(".apk")) {
						File temp = new File(path + "/" + name);
						if (temp.exists()) {
							CacheFileEvent e = new CacheFileEvent(path, name,
									temp.length());
							de.greenrobot.event.EventBus.getDefault().post(e);
						}
					}
				}
			}
		}
	}

	@Override
	public int onFileFound(String path, String name, int hint) {
		if (!TextUtils.isEmpty(name)) {
			if (name.toLowerCase().endsWith(".apk")) {
				if (!apkFiles.contains(path)) {
					apkFiles.add(path);
					scanApkFiles(path);
					MobclickAgent.onEvent(BaseApplication.getAppContext(), "apkpath", path);
				}
			} else {
				if (!bigFiles.contains(path)) {
					bigFiles.add(path);
					scanBigFiles(path);
				}
			}
		}
		return 0;
	}

	public void rescanPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			// Tracks directories already rescanned, so one listed in both lists is scanned once.
			HashMap<String, Integer> newApkPaths = new HashMap<String, Integer>();
			for (int i = 0; i < apkFiles.size(); i++) {
				String entry = apkFiles.get(i);
				if (entry != null) {
					// A plain string prefix check, so path "/s/a" also matches "/s/ab".
					if (entry.startsWith(path)) {
						if (newApkPaths.get(entry) == null) {
							newApkPaths.put(entry, 1);
							scanApkFiles(entry);
						}
					}
				}
			}
			for (int i = 0; i < bigFiles.size(); i++) {
				String entry = bigFiles.get(i);
				if (entry != null && newApkPaths.get(entry) == null) {
					newApkPaths.put(entry, 1);
					scanBigFiles(entry);
				}
			}
			// Ends with a full scan, which scanPath may still skip if this root was scanned within
			// the last minute.
			scanPath(path, true);
		}
	}

	// Runs a full scan at most once a minute per root path.
	public void scanPath(String rootPath, boolean isSdcard) {
		long sdTime = PrefsStore.getSdScanTime(rootPath);
		if (System.currentTimeMillis() - sdTime > 60000L) {
			// The scan time is stored only when rows came back, so a scan that finds nothing runs
			// again on the next call; both lists are saved either way.
			List<String> values = dirScanner.scanAllEx(rootPath,
					nextScanToken());
			restoreEntries(values);
			PrefsStore.saveJoinedList("apkfiles", apkFiles);
			PrefsStore.saveJoinedList("bigfiles", bigFiles);
			if (values.size() > 0) {
				PrefsStore.setSdScanTime(rootPath, System.currentTimeMillis());
			}
		}
	}

	public synchronized int nextScanToken() {
		scanToken++;
		return scanToken;
	}

	public void cancelScan() {
		lastScanTime = 0;
		dirScanner.cancelScan();
	}

	/**
	 * The backup directory is added in memory only and reaches PrefsStore with the next scanPath
	 * save. It is scanned on every call, even when already listed.
	 */
	public void addBackupDir() {
		String backupPath = Environment.getExternalStorageDirectory().getPath()
				+ "/acme_backup/";
		if (!apkFiles.contains(backupPath)) {
			apkFiles.add(backupPath);
		}
		scanApkFiles(backupPath);
	}
}
