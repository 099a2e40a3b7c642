/*
 * Collects cleanable folders on the sd card from two sources. Stored records whose name is in
 * AppLabelCache and whose package path passes PathUtil.exists are posted one by one as
 * SoftCacheInfo. Then CacheManager packages are refreshed, and each spec whose folder exists
 * becomes a SoftCacheInfo with its folder size, all posted together in one RecordsEvent.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.record.RecordItem;
import com.ralralia.cleanzzzz.lite.record.RecordRepository;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.cache.CacheManager;
import com.ralralia.cleanzzzz.lite.cache.PkgEntry;
import com.ralralia.cleanzzzz.lite.cache.SpecEntry;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.func.event.RecordsEvent;
import com.ralralia.cleanzzzz.model.SoftCacheInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanPackagesAction extends ActionTask {
	
	
	public ScanPackagesAction(String name) {
		super(name);
	}
	
	@Override
	protected Integer doAction(){

		AppLabelCache appCache = AppLabelCache.getInstance();
		
		String currentDir = PathUtil.getSdcardPath();
		
		List<RecordItem> records = RecordRepository.getInstance().getRecords("");
		
		for (int i=0; i<records.size(); i++){
			RecordItem record = records.get(i);

			if (!appCache.containsPackage(record.getName())){
				continue;
			}
			if (!PathUtil.exists(currentDir, record.getPackageName())){
				continue;
			}
			SoftCacheInfo newItem = new SoftCacheInfo();
			newItem.setDesc(record.getName());
			newItem.setPath(record.getPath());
			newItem.setPackageName(record.getPackageName());
			newItem.setNote(record.getLabel());
			// Records get version "0" and no size is set, unlike the spec entries below.
			newItem.setVersion("0");
			
			// Each record goes out as its own event, before the single RecordsEvent for the specs.
			notifyEvent(newItem);
		}
	
		
		
		List<SoftCacheInfo> items = new ArrayList<SoftCacheInfo>();
		CacheManager pm = CacheManager.getInstance();
	
		// refreshPkgs runs first so getPkgs returns the refreshed list.
		pm.refreshPkgs();
		List<PkgEntry> pkgs = pm.getPkgs();
		
		for (int i=0; i<pkgs.size(); i++){
			PkgEntry pkg = pkgs.get(i);
			if (pkg.hasSpecs()){
				for (int j=0; j<pkg.getSpecs().size(); j++){
					SpecEntry spec = pkg.getSpecs().get(j);
					
					if (!PathUtil.exists(currentDir, spec.getKind())){
						continue;
					}
					
					SoftCacheInfo item = new SoftCacheInfo();
					// new String makes fresh string objects, so the items do not share those
					// instances with the spec entries.
					String tmpName = new String(spec.getLabel());
					item.setDesc(tmpName);
					// A spec holds the package as its name and the folder as its kind; the flag becomes
					// note "true" or empty, and the size is what the folder holds.
					item.setPath(new String(spec.getKind()));
					item.setPackageName(new String(spec.getName()));
					item.setNote(spec.isFlagged() ? "true" : "");
					item.setVersion("0");
					item.setSize(PathUtil.getDirSize(new File(currentDir, spec.getKind())));
					items.add(item);
				}
			}
		}
		RecordsEvent event = new RecordsEvent(items);
		notifyEvent(event);
		// Returns 0 directly instead of going through super.doAction().
		return 0;
	}
}
