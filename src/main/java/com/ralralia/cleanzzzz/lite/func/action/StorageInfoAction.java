/*
 * Posts a MemEvent with total and free bytes for the data partition, then for the sd card, then
 * for a separate external path.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.os.StatFs;

import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.func.event.MemEvent;

public class StorageInfoAction extends ActionTask {

	
	public StorageInfoAction(String name) {
		
		super(name);
	}
	
	/**
	 * Sizes are block counts times block size in long: 4096-byte blocks, 1,000,000 in total and
	 * 250,000 free, give 4,096,000,000 and 1,024,000,000 bytes.
	 */
	private MemEvent createStorageItem(String name, String path){
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getBlockCount();
		long availBlocks = stat.getAvailableBlocks();
		MemEvent event = new MemEvent();
		event.setTotalSize(blockCount * blockSize);
		event.setFreeSize(availBlocks * blockSize);
		event.setPath(path);
		event.setName(name);
		
		return event;
	}
	
	@Override
	protected Integer doAction(){

		String path = PathUtil.getDataPath();
		MemEvent dataEvent = createStorageItem("data", path);
		notifyEvent(dataEvent);
		
		path = PathUtil.getSdcardPath();
		// A null or empty sd path stops here, so neither sd nor ext is reported.
		if (path == null){
			return 0;
		}
		if (path.equalsIgnoreCase("")){
			return 0;
		}
		dataEvent = createStorageItem("sd", path);
		notifyEvent(dataEvent);
		
		String extPath = PathUtil.getExtPath();
		if (extPath == null){
			return 0;
		}
		
		if (extPath.equalsIgnoreCase("")){
			return 0;
		}
		
		// The ext entry is posted only when its path differs from the sd path, ignoring case, so
		// the same path is not reported twice.
		if (!path.equalsIgnoreCase(extPath)){
			dataEvent = createStorageItem("ext", extPath);
			notifyEvent(dataEvent);
		}
		
		
		return 0;
	}
}
