package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;

import com.ralralia.cleanzzzz.lite.stub.PkgSizeObserver;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Asks the hidden getPackageSizeInfo for one package's sizes (from Android 8 on, the APK file's size).
 * The sizes reach PackageSizeCallback through PkgSizeObserver rather than being returned by doAction.
 */
public class PackageSizeTask extends ActionTask {
    String packageName;

    public PackageSizeTask(String param, String str) {
        super(param);
        this.packageName = str;
        autoStop = false;
    }

    @Override
    protected Integer doAction() {
        PackageSizeCallback callback = new PackageSizeCallback(this, this.packageName);
        PackageManager packageManager = getPackageMgr();
        Method method;
        try {
            Class packageClass = packageManager.getClass();
            // The hidden getPackageSizeInfo takes a user id from API 17 on
            if (Integer.parseInt(Build.VERSION.SDK) < 17) {
                method = packageClass.getDeclaredMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
                method.setAccessible(true);
                method.invoke(packageManager, new Object[]{callback.getPackageName(), new PkgSizeObserver(callback)});

            } else if (Build.VERSION.SDK_INT >= 26) {
                // The hidden call is refused from Android 8 on (and gone later): the size is the APK's.
                PackageStats stats = new PackageStats(packageName);
                stats.codeSize = new File(packageManager.getApplicationInfo(packageName, 0).sourceDir).length();
                new PkgSizeObserver(callback).onGetStatsCompleted(stats, true);
            } else {
                method = packageClass.getDeclaredMethod("getPackageSizeInfo", new Class[]{String.class, Integer.TYPE, IPackageStatsObserver.class});
                method.setAccessible(true);
                // An Android uid is the user id times 100000 plus the app id, so uid 1010123 gives
                // user 10.
                method.invoke(packageManager, new Object[]{callback.getPackageName(), Integer.valueOf(android.os.Process.myUid() / 100000), new PkgSizeObserver(callback)});

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            // Errors are caught as well, so a missing hidden class only logs a trace instead of
            // propagating.
            e.printStackTrace();
        }
        return super.doAction();
    }
}
