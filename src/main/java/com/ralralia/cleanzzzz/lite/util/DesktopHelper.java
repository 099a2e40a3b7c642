/*
 * Builds a stored list of package names found both in the "gdatawhite" asset and among installed
 * apps, and asks the launcher to add two home-screen shortcuts. updatePwhiteList loads the asset
 * into a lookup map and collects installed package names, falling back to AppLabelCache when the
 * package manager returns null. It keeps the names present in both and saves them joined under
 * "pwhite2" through PrefsStore. createDesktopShortcut broadcasts two INSTALL_SHORTCUT intents: one
 * opens GuideActivity, the other MsgBoxActivity.
 */
package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ralralia.cleanzzzz.desk.turbokey.MsgBoxActivity;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.AppLabelCache;
import com.ralralia.cleanzzzz.lite.ui.activity.GuideActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class DesktopHelper {

    public static void updatePwhiteList(Context context) {
        List<String> prts = new ArrayList<String>();
        HashMap<String, Integer> whiteList = new HashMap<String, Integer>();
        List<String> savedPkgs = new ArrayList<String>();
        try {
            // If the asset cannot be opened, the IOException is caught and the map stays empty, so
            // an empty string is saved below.
            InputStream inputStream = context.getAssets().open("gdatawhite");
            Scanner s = new Scanner(inputStream);
            // Each whole line is used verbatim as a key, so surrounding spaces stop it matching a
            // package name; repeated lines collapse into one map entry.
            while (s.hasNext()) {
                String pkg = s.nextLine();
                whiteList.put(pkg, 1);
            }
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<ApplicationInfo> packages = context.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packages != null) {
            for (ApplicationInfo packageInfo : packages) {
                prts.add(packageInfo.packageName);
            }
        } else {
            // Used only when the package manager returns null; AppLabelCache fills prts with
            // whatever names it holds.
            AppLabelCache.getInstance().loadPackageNames(prts);
        }
        Iterator<String> it = prts.iterator();
        // The saved order follows the installed-app order, not the asset order.
        while (it.hasNext()) {
            String p = it.next();
            if (whiteList.get(p) != null) {
                savedPkgs.add(p);
            }
        }
        // saveJoinedList appends "_white_list", so this lands under key "pwhite2_white_list".
        PrefsStore.saveJoinedList("pwhite2", savedPkgs);
    }

    public static void createDesktopShortcut(Context context) {
        Log.i("tttttttttttttttttttt", "addShortcutToDesktop");
        try {
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra("duplicate", false);

            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.intent_name));

            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.drawable.shrotcut_clean);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

            Intent it = new Intent(context, GuideActivity.class);
            Intent intent_boostd;
            // setAction returns the same intent, so the shortcut launches GuideActivity with
            // ACTION_MAIN.
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it.setAction(Intent.ACTION_MAIN));

            intent_boostd = new Intent();
            intent_boostd.setClass(context, MsgBoxActivity.class);
            // Keeps the message box activity out of the recent-apps list when launched from its
            // shortcut.
            intent_boostd.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent_boostd.setAction(Intent.ACTION_MAIN);

            Intent alertShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            alertShortcutIntent.putExtra("duplicate", false);

            Intent.ShortcutIconResource alertIconRes = Intent.ShortcutIconResource.fromContext(context,
                    R.drawable.shrotcut_cleanalert);
            alertShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, alertIconRes);
            alertShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.desktop_alert_title));
            alertShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent_boostd);
            // Both broadcasts are sent only after both intents are built, so an exception while
            // building, such as a missing resource, skips both shortcuts.
            context.sendBroadcast(shortcutIntent);
            context.sendBroadcast(alertShortcutIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
