package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.func.event.AppInfoEvent;
import com.ralralia.cleanzzzz.lite.util.LabelUtils;

/**
 * Reports an APK's package name, label and versions as an AppInfoEvent. If parsing fails, doAction
 * sends a fallback event with a LabelUtils label instead.
 */
public class ParseApkInfoTask extends ActionTask{
    private String path;
    public ParseApkInfoTask(String param, String str) {
        super(param);
        this.path = str;
    }

    // Reads the package name, label and version of an APK file
    private boolean parseApkPackage(String path) {
        PackageManager packageManager;
        boolean isOk;
        packageManager = getPackageMgr();
        isOk = false;

        try {
            // The archive's own manifest, read by the package manager (the hidden parser this used
            // to call is gone from current platforms). Its label resource is looked up in the
            // archive itself once the paths point there.
            PackageInfo pack = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (pack == null || pack.applicationInfo == null) {
                return isOk;
            }
            ApplicationInfo info = pack.applicationInfo;
            info.sourceDir = path;
            info.publicSourceDir = path;
            String name = info.packageName;
            String displayName = info.loadLabel(packageManager).toString();
            String currentVersion = pack.versionName;

            String localVersion = "";
            // This is the version of the same package installed on the device, or empty when it is
            // not installed.
            try{
                PackageInfo localPckInfo = packageManager.getPackageInfo(name, 4097);
                if (localPckInfo != null){
                    localVersion = localPckInfo.versionName;
                }
            }catch(PackageManager.NameNotFoundException ex){
                localVersion = "";
            }

            AppInfoEvent appInfoEvent = new AppInfoEvent(path, name, displayName, currentVersion, localVersion);
            notifyEvent(appInfoEvent);

            isOk = true;
        } catch (Exception exception) {
            // Any failure returns false without emitting an event.
            exception.printStackTrace();
        }
        return isOk;
    }

    @Override
    protected Integer doAction() {
        boolean isOk = parseApkPackage(path);
        if (!isOk){
            String pkgName =  LabelUtils.getLabel(path);
            AppInfoEvent appInfoEvent = new AppInfoEvent(path, pkgName, pkgName,"","");
            notifyEvent(appInfoEvent);
        }
        return super.doAction();
    }
}
