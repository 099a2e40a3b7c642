package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads icons by key, off the main thread, and keeps them. Keys: "pkg:" + package name (the
 * installed app's icon), "apk:" + file path (the icon inside an APK file) and "res:" + drawable
 * id. Anything that cannot be loaded gets the default app icon.
 */
public class IconLoader {

	private static IconLoader instance;

	private final Map<String, Drawable> icons = new HashMap<String, Drawable>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private IconLoader() {
	}

	public static synchronized IconLoader getInstance() {
		if (instance == null) {
			instance = new IconLoader();
		}
		return instance;
	}

	/**
	 * Returns the icon when it is loaded already. Otherwise returns null, loads it and hands it to
	 * the listener on the main thread.
	 */
	public Drawable loadIcon(final String key, final IconLoadListener listener) {
		synchronized (icons) {
			Drawable icon = icons.get(key);
			if (icon != null) {
				return icon;
			}
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable icon = load(key);
				synchronized (icons) {
					icons.put(key, icon);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onIconLoaded(icon, key);
					}
				});
			}
		});
		return null;
	}

	private Drawable load(String key) {
		Context context = BaseApplication.getContext();
		PackageManager pm = context.getPackageManager();
		try {
			if (key.startsWith("pkg:")) {
				return pm.getApplicationInfo(key.substring(4), 0).loadIcon(pm);
			} else if (key.startsWith("apk:")) {
				String path = key.substring(4);
				PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
				if (pi != null && pi.applicationInfo != null) {
					pi.applicationInfo.sourceDir = path;
					pi.applicationInfo.publicSourceDir = path;
					return pi.applicationInfo.loadIcon(pm);
				}
			} else if (key.startsWith("res:")) {
				return context.getResources().getDrawable(Integer.parseInt(key.substring(4)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pm.getDefaultActivityIcon();
	}
}
