/*
 * Looks up the package's cache entry, splits it on "__", and checks for a file at the sdcard root
 * plus the relative path. It posts an UninstallDetailsEvent with that file's absolute path and the
 * recorded size only when the file exists and the size is positive.
 */
package com.ralralia.cleanzzzz.desk.task;

import com.ralralia.cleanzzzz.desk.event.UninstallDetailsEvent;
import com.ralralia.cleanzzzz.lite.cache.CacheNameResolver;
import com.ralralia.cleanzzzz.lite.func.action.ActionTask;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import java.io.File;

public class CachedFileSizeTask extends ActionTask {

	private String pkgName;

	public CachedFileSizeTask(String key, String pkg) {
		super(key);
		this.pkgName = pkg;
	}

	@Override
	protected Integer doAction() {
		String cachePath = CacheNameResolver.getInstance().resolveName(pkgName);
		// 以"__"分隔: [1]应用名 [2]相对路径 [3]大小
		if (cachePath == null) {
			return 0;
		} else {
			String[] elements = cachePath.split("__");
			// At least four fields are needed; field 0 is ignored, e.g.
			// x__App__Android/cache__2048 gives App, Android/cache and 2048.
			if (elements.length < 4) {
				return 0;
			}
			String appName = elements[1];
			String relPath = elements[2];
			// Integer.decode also accepts 0x/# hex and leading-zero octal, e.g. 0x800 gives 2048,
			// and it throws on non-numeric text.
			int size = Integer.decode(elements[3]);
			String root = PathUtil.getSdcardPath();
			// A relative path without a leading slash gets one, so root + relPath always joins
			// with exactly one separator.
			if (!relPath.startsWith("/")) {
				relPath = "/" + relPath;
			}
			File f = new File(root + relPath);

			if (f != null && f.exists()) {
				// The reported size is the recorded number, not the file's measured length.
				long newSize = size;
				if (newSize > 0) {
					String absolutePath = f.getAbsolutePath();
					UninstallDetailsEvent endEvent = new UninstallDetailsEvent(
							pkgName, appName, absolutePath, newSize);
					notifyEvent(endEvent);
				}
			}
			return super.doAction();

		}

	}
}
