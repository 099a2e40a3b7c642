package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

/**
 * A module over APK files: a refresh scans the storage for them and lists each one, read from the
 * archive, in its one group; deleteApk removes one from storage and from the group.
 */
public class ScanTask extends ModuleTask {

    private ItemList apkGroup;

    public ScanTask(Context context, String tag) {
        super(context, tag);
        apkGroup = queue.addNewItem(context.getString(R.string.res_group_apk), 0, 0);
    }

    public void deleteApk(ApkFileItem item) {
        // the key names the item to drop once the file is gone
        requestCleanFile(item.getFileName(), item.getKey());
    }

    public void toggleSelection(ApkFileItem item) {
        item.setChecked(!item.isChecked());
        requestPkgUpdate();
    }

    @Override
    protected void onRefresh(String extra) {
        requestRescanPath("apkscan", PathUtil.getSdcardPath());
    }

    @Override
    protected void onApkFileChanged(ApkFileItem item) {
        requestResApk(item.getPath());
    }

    @Override
    protected void onApkFile(ApkFileItem item) {
        postEvent(new PositionedItem(this, 1, item));
    }

    @Override
    protected void onCacheItem(CacheItem item) {
        postEvent(new PositionedItem(this, -1, (ApkFileItem) item));
    }

    public void onEventMainThread(PositionedItem ev) {
        if (started || isForeignEvent(ev)) {
            return;
        }
        // 1 lists the file, -1 drops it
        ApkFileItem item = ev.getItem();
        if (ev.position == 1) {
            apkGroup.addChild(item.getLabel(), item.getSize(), item);
        } else {
            apkGroup.removeChild(item.getKey());
        }
        if (listener != null) {
            listener.onMessage(pkgName);
        }
    }
}
