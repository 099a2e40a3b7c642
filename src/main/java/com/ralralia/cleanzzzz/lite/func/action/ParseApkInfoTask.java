package com.ralralia.cleanzzzz.lite.func.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.func.event.AppInfoEvent;
import com.ralralia.cleanzzzz.lite.util.LabelUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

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

    // Reads the package name, label and version of an APK file through the hidden PackageParser
    private boolean parseApkPackage(String path) {
        PackageManager packageManager;
        boolean isOk;
        packageManager = getPackageMgr();
        isOk = false;

        try {
            Class<?> packageParser = Class.forName("android.content.pm.PackageParser");
            // This uses the PackageParser constructor that takes the archive path. Where it is
            // absent, this throws and the fallback is used.
            Object packageParserObj = packageParser.getConstructor(new Class[]{String.class}).newInstance(new Object[]{path});
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Method mPackageParses = packageParser.getDeclaredMethod("parsePackage", new Class[]{File.class, String.class, DisplayMetrics.class, int.class});
            Object packageObj = mPackageParses.invoke(packageParserObj, new Object[]{new File(path), path, displayMetrics, 0});
            if (packageObj == null) {
                return isOk;
            }
            Field appInfoFld = packageObj.getClass().getDeclaredField("applicationInfo");
            if (appInfoFld.get(packageObj) == null) {
                return isOk;
            }
            ApplicationInfo info = (ApplicationInfo)appInfoFld.get(packageObj);
            if (info == null) {
                return isOk;
            }
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Object assetMag = assetMagCls.newInstance();
            // The label resource belongs to the APK, so it is resolved through an AssetManager
            // pointed at the archive. This app's metrics and configuration are used.
            assetMagCls.getDeclaredMethod("addAssetPath", new Class[]{String.class}).invoke(assetMag, new Object[]{path});
            Resources res = BaseApplication.getAppContext().getResources();
            Constructor<Resources> resCt = Resources.class.getConstructor(new Class[]{assetMag.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass()});
            Resources resObj = (Resources)resCt.newInstance(new Object[]{assetMag, res.getDisplayMetrics(), res.getConfiguration()});

            String name;
            String displayName;

            name = info.packageName;
            displayName = name;
            String currentVersion ="";
            if (info.labelRes != 0) {
                // getText returns a CharSequence, so a styled label fails this cast and ends in
                // the fallback.
                displayName = (String)resObj.getText(info.labelRes);
                PackageInfo pack = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (pack == null){
                    return isOk;
                }
                currentVersion = pack.versionName;
            }else{
                // With no label resource, the package name is shown and the APK version stays
                // empty.
                displayName = name;
            }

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
