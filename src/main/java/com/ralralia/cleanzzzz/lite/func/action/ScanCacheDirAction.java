/*
 * Looks under one folder of the sd card for cache folders of one package and posts a
 * SpecFoundEvent for each non-empty match. The StageEvent config supplies the folder suffix, the
 * package, the key folder name and the stage fields copied into each event.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.func.event.SpecFoundEvent;
import com.ralralia.cleanzzzz.model.StageEvent;

import java.io.File;

public class ScanCacheDirAction extends ActionTask {
	private StageEvent config;

	public ScanCacheDirAction(String name, StageEvent config) {
		super(name);
	
		this.config = config;
	}
	
	@Override
	protected Integer doAction() {
		
		String target = config.getSuffix();
		File path = new File(PathUtil.getSdcardPath());
		if (path == null) {
			return 0;
		}
		
		if (!path.exists()) {
			return 0;
		}
		
		// An empty suffix ends the scan before the sd card root itself is listed.
		if (target.isEmpty() || target.isEmpty()) {
			return super.doAction();
		}

		// The suffix is appended as is, so it must begin with a separator, as in "/some/dir".
		File dir = new File(path.getAbsolutePath() + target);
		if (dir == null) {
			return 0;
		}
		
		if (!dir.exists()) {
			return 0;
		}

		String keyDir = config.getDirName();
		File[] files = dir.listFiles();
		// A plain file or an unreadable folder lists nothing.
		if (files == null) {
			return 0;
		}

		// A package missing from AppLabelCache ends the scan before any folder is checked.
		if (!AppLabelCache.getInstance().containsPackage(config.getPkgName())) {
			return 0;
		}

		String label = AppLabelCache.getInstance().getLabel(config.getPkgName());
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isDirectory()) {
				continue;
			}
			// Only first-level folders whose name is exactly 32 characters long are searched.
			if (files[i].getName().length() != 32) {
				continue;
			}
			
			File[] subDirs = files[i].listFiles();
			if (subDirs == null) {
				continue;
			}
			for (int j = 0; j < subDirs.length; j++) {
				if (!subDirs[j].isDirectory()) {
					continue;
				}
				
				// The match is a suffix test on the key name: a key "a/b/cache" accepts a
				// subfolder named "cache", and also one named "he".
				if (!keyDir.endsWith(subDirs[j].getName())) {
					continue;
				}
				
				

				// Empty folders post nothing; kind is always 1 for these events.
				long size = PathUtil.getDirSize(subDirs[j]);
				if (size > 0) {
					SpecFoundEvent event = new SpecFoundEvent();
					event.setPath(subDirs[j].getAbsolutePath());
					event.setPkgName(config.getPkgName());
					event.setLabel(label);
					event.setSize(size);
					event.setKind(1);
					event.setStage(config.getStage());
					event.setStageName(config.getStageName());
					notifyEvent(event);
				}
			}
		}
		return super.doAction();
	}
}
