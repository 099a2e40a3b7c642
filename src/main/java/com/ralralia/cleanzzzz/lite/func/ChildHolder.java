/*
 * Holds the row views for one cache item and decides what a tap on the row opens and what its two
 * buttons read. openItem picks a dialog by the item's style and builds the title and path from the
 * item. refreshButtonText labels the buttons from the checked flag. Both read the item bound with
 * setData and reach the activity through the owning adapter.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

class ChildHolder extends com.btows.dragexlist.widget.DragItemHolder {
	ImageView icon;
	TextView name, subtitle, sizeText;
	CheckBox checkBox;
	ImageButton cleanButton;
	View divider;
    /**
     * Owning adapter, used to reach the activity's dialogs, browser and fileManager.
     */
    final CacheExpandableAdapter owner;

    ChildHolder(CacheExpandableAdapter adapter) {
        owner = adapter;
    }

	/**
	 * Assumes an item is bound. App processes open the file dialog and the styles listed below
	 * open the browse dialog; any other style, system caches included, does nothing.
	 */
	public void openItem() {
		com.ralralia.cleanzzzz.lite.func.model.CacheItem t = (com.ralralia.cleanzzzz.lite.func.model.CacheItem)getData();
		String s;
		switch (t.getStyle()) {
		case APPPROCESS:
			com.ralralia.cleanzzzz.lite.func.model.AppItem aitem = (com.ralralia.cleanzzzz.lite.func.model.AppItem)t;
			owner.activity.dialogManager.showFileDialog(owner.activity.fileManager,aitem);
			break;
		case SOFTCACHE:
			com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem sc = (com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem)t;
			Log.i("bb", "path:"+PathUtil.getSdcardPath());
			s = sc.getPath();
			// Relative paths gain a leading slash before the SD card path is prepended:
			// "Android/data/x" becomes "/Android/data/x", while "/x" is kept as it is.
			s = s.startsWith("/") ? s: "/" + s;
			// The last argument is true here and for special caches, ad folders and empty folders,
			// and false for leftover folders, APK files and big files.
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   sc.getAppLabel() + " " + sc.getCacheName(),
							   PathUtil.getSdcardPath() + s, true);
			break;
		case SPECCACHE:
			com.ralralia.cleanzzzz.lite.func.model.SpecCacheItem spc = (com.ralralia.cleanzzzz.lite.func.model.SpecCacheItem)t;
			s = spc.getPath();
			s = s.startsWith("/") ? s: "/" + s;
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   spc.getName() + " " + spc.getCacheName(),
							   PathUtil.getSdcardPath() + s, true);
			break;
		case ADVDIR: {
			com.ralralia.cleanzzzz.lite.func.model.DirItem dir = (com.ralralia.cleanzzzz.lite.func.model.DirItem)t;
			s = dir.getPath();
			s = s.startsWith("/") ? s: "/" + s;
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   owner.activity.getString(R.string.res_filter_adv),
							   PathUtil.getSdcardPath() + s, true);
			break;
		}
		case LEFTDIR: {
			com.ralralia.cleanzzzz.lite.func.model.DirItem dir = (com.ralralia.cleanzzzz.lite.func.model.DirItem)t;
			s = dir.getPath();
			s = s.startsWith("/") ? s: "/" + s;
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   dir.getAppName() + " " + owner.activity.getString(R.string.res_filter_leftdir),
							   PathUtil.getSdcardPath() + s, false);
			break;
		}
		// APK files and big files pass their path unchanged, and empty folders pass their full
		// path; none of them gets the SD card prefix.
		case APKFILE: {
			com.ralralia.cleanzzzz.lite.func.model.ApkFileItem apk = (com.ralralia.cleanzzzz.lite.func.model.ApkFileItem)t;
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   owner.activity.getString(R.string.res_apk),
							   apk.getPath(), false);
			break;
		}
		case EMPTYDIR: {
			com.ralralia.cleanzzzz.lite.func.model.DirItem dir = (com.ralralia.cleanzzzz.lite.func.model.DirItem)t;
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   owner.activity.getString(R.string.res_empty),
							   dir.getFullPath(), true);
			break;
		}
		case BIGFILE: {
			com.ralralia.cleanzzzz.lite.func.model.BigFileItem big = (com.ralralia.cleanzzzz.lite.func.model.BigFileItem)t;
			owner.activity.browseHolder.showDialog(owner.activity,
							   owner.activity.fileManager,
							   t,
							   owner.activity.getString(R.string.res_big_file),
							   big.getPath(), false);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Does nothing when no item is bound; otherwise the primary label depends on the checked flag,
	 * and the secondary label is always the ignore text.
	 */
	public void refreshButtonText() {
		com.ralralia.cleanzzzz.lite.func.model.CacheItem t = (com.ralralia.cleanzzzz.lite.func.model.CacheItem)getData();
		if (t == null)
			return;
		
		if (!t.isChecked()) {
			primaryButton.setText(owner.activity.getString(R.string.res_clean_sel));
		} else {
			primaryButton.setText(owner.activity.getString(R.string.res_clean_all));
		}
			
		secondaryButton.setText(owner.activity.getString(R.string.res_ignore));			
	}
}
