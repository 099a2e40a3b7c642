/*
 * Java side of a native directory scanner. Each scan entry point runs only when NativeLoader
 * reports the library loaded, and otherwise returns 0 or an empty list. Results that the native
 * code reports through callback_scanresult go to the listener given at construction. When that
 * listener is null, they are posted as a CacheFileEvent on the default EventBus.
 */
package com.ralralia.cleanzzzz.util;

import de.greenrobot.event.EventBus;

import com.ralralia.cleanzzzz.lite.listener.ScanResultListener;
import com.ralralia.cleanzzzz.model.CacheFileEvent;

import java.util.ArrayList;
import java.util.List;

public class DirUtils {

    private ScanResultListener listener = null;

    static {
        NativeLoader.load();
    }

    public DirUtils(ScanResultListener listener) {
        // Tries loading again because the static block's attempt may have failed; load returns at
        // once if the library is already loaded.
        NativeLoader.load();
        this.listener = listener;
    }

    private static native int scanres(String dir, int getDetailInfo,
            int minsize);

    private static native int scanapk(String dir, int minsize);

    private static native String[] scanresex(String dir,
            int getDetailInfo, int minsize);

    private static native void stopscan();

    // Called from native code for every scan result.
    public int callback_scanresult(String path, String name, int isdir) {
        if (listener != null) {
            listener.onFileFound(path, name, isdir);
        } else {
            EventBus.getDefault().post(new CacheFileEvent(path, name, isdir));
        }
        return 0;
    }

    public int scanAll(String dir, int minsize) {
        int ret = 0;
        if (NativeLoader.isLoaded())
            ret = scanres(dir, 0, minsize);
        return ret;
    }

    public List<String> scanAllEx(String dir, int minsize) {
        List<String> list = new ArrayList<String>();

        if (NativeLoader.isLoaded()) {
            String[] ret = scanresex(dir, 0, minsize);

            if (ret != null) {

                for (int i = 0; i < ret.length; i++) {
                    // Null entries from the native array are dropped.
                    if (ret[i] != null)
                        list.add(ret[i]);
                }
            }
        }

        return list;
    }

    public void cancelScan() {
        if (NativeLoader.isLoaded())
            stopscan();
    }

    /**
     * Differs from scanAll by passing 1 for getDetailInfo and by skipping a null dir.
     */
    public int resScan(String dir, int minsize) {
        int ret = 0;
        if (NativeLoader.isLoaded() && dir != null)
            ret = scanres(dir, 1, minsize);
        return ret;
    }

    public int apkScan(String dir, int minsize) {
        int ret = 0;
        if (NativeLoader.isLoaded() && dir != null)
            ret = scanapk(dir, minsize);
        return ret;
    }

}
