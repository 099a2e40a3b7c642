package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.Context;

/**
 * Maps broadcast action strings to display labels held as string resources. Labels resolve through
 * the given Context, so they follow that context's current locale and configuration.
 */
public class ActionLabels {
    /**
     * getText returns a CharSequence that may carry styling spans, and toString keeps only the
     * plain characters. An id missing from the app's resources throws Resources.NotFoundException.
     */
    private static String resolveText(Context context, int id) {
        return context.getText(id).toString();
    }

    // Readable label for a broadcast action, or null when the action is not known
    public static String getActionLabel(Context context, String action) {
        // The literal sits on the left of equals, so a null action matches no branch and reaches
        // the final null instead of throwing. Matching is exact and case-sensitive, so an action
        // with different case or surrounding whitespace also yields null. Every action string is
        // distinct, so branch order does not change the result. At most 78 comparisons run per
        // call.
        if ("android.intent.action.PRE_BOOT_COMPLETED".equals(action)) {
            // The resource ids rise by one per branch, from 2131362342 here to 2131362419 in the
            // last branch. A new action needs its own string resource and a branch placed before
            // the final return.
            return resolveText(context, 2131362342);
        } else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            return resolveText(context, 2131362343);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            return resolveText(context, 2131362344);
        } else if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
            return resolveText(context, 2131362345);
        } else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
            return resolveText(context, 2131362346);
        } else if ("android.intent.action.DATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362347);
        } else if ("android.intent.action.DEVICE_STORAGE_LOW".equals(action)) {
            return resolveText(context, 2131362348);
        } else if ("android.intent.action.DEVICE_STORAGE_OK".equals(action)) {
            return resolveText(context, 2131362349);
        } else if ("android.intent.action.CAMERA_BUTTON".equals(action)) {
            return resolveText(context, 2131362350);
        } else if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
            return resolveText(context, 2131362351);
        } else if ("android.intent.action.MEDIA_BAD_REMOVAL".equals(action)) {
            return resolveText(context, 2131362352);
        } else if ("android.intent.action.MEDIA_EJECT".equals(action)) {
            return resolveText(context, 2131362353);
        } else if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
            return resolveText(context, 2131362354);
        } else if ("android.intent.action.MEDIA_REMOVED".equals(action)) {
            return resolveText(context, 2131362355);
        } else if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(action)) {
            return resolveText(context, 2131362356);
        } else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
            return resolveText(context, 2131362357);
        } else if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
            return resolveText(context, 2131362358);
        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            return resolveText(context, 2131362359);
        } else if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
            return resolveText(context, 2131362360);
        } else if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
            return resolveText(context, 2131362361);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            return resolveText(context, 2131362362);
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
            return resolveText(context, 2131362363);
        } else if ("android.intent.action.PACKAGE_RESTARTED".equals(action)) {
            return resolveText(context, 2131362364);
        } else if ("android.intent.action.PROVIDER_CHANGED".equals(action)) {
            return resolveText(context, 2131362365);
        } else if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
            return resolveText(context, 2131362366);
        } else if ("android.intent.action.TIME_SET".equals(action)) {
            return resolveText(context, 2131362367);
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            return resolveText(context, 2131362368);
        } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
            return resolveText(context, 2131362369);
        } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
            return resolveText(context, 2131362370);
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
            return resolveText(context, 2131362371);
        } else if ("android.intent.action.DOCK_EVENT".equals(action)) {
            return resolveText(context, 2131362372);
        } else if ("android.intent.action.EVENT_REMINDER".equals(action)) {
            return resolveText(context, 2131362373);
        } else if ("android.accounts.LOGIN_ACCOUNTS_CHANGED".equals(action)) {
            return resolveText(context, 2131362374);
        } else if ("android.intent.action.STATISTICS_REPORT".equals(action)) {
            return resolveText(context, 2131362375);
        } else if ("android.intent.action.MASTER_CLEAR".equals(action)) {
            return resolveText(context, 2131362376);
        } else if ("com.android.sync.SYNC_CONN_STATUS_CHANGED".equals(action)) {
            return resolveText(context, 2131362377);
        } else if ("android.bluetooth.headset.action.STATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362378);
        } else if ("android.search.action.SETTINGS_CHANGED".equals(action)) {
            return resolveText(context, 2131362379);
        } else if ("android.search.action.SEARCHABLES_CHANGED".equals(action)) {
            return resolveText(context, 2131362380);
        } else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
            return resolveText(context, 2131362381);
        } else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
            return resolveText(context, 2131362382);
        } else if ("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
            return resolveText(context, 2131362383);
        } else if ("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
            return resolveText(context, 2131362384);
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
            return resolveText(context, 2131362385);
        } else if ("android.app.action.DEVICE_ADMIN_ENABLED".equals(action)) {
            return resolveText(context, 2131362386);
        } else if ("android.hardware.input.action.QUERY_KEYBOARD_LAYOUTS".equals(action)) {
            return resolveText(context, 2131362387);
        } else if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
            return resolveText(context, 2131362388);
        } else if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(action)) {
            return resolveText(context, 2131362389);
        } else if ("android.intent.action.CONTENT_CHANGED".equals(action)) {
            return resolveText(context, 2131362390);
        } else if ("android.intent.action.NEW_VOICEMAIL".equals(action)) {
            return resolveText(context, 2131362391);
        } else if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
            return resolveText(context, 2131362392);
        } else if ("android.intent.action.PHONE_STATE".equals(action)) {
            return resolveText(context, 2131362393);
        } else if ("android.intent.action.SERVICE_STATE".equals(action)) {
            return resolveText(context, 2131362394);
        } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362395);
        } else if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
            return resolveText(context, 2131362396);
        } else if ("android.provider.Telephony.SMS_EMERGENCY_CB_RECEIVED".equals(action)) {
            return resolveText(context, 2131362397);
        } else if ("android.provider.Telephony.SMS_CB_RECEIVED".equals(action)) {
            return resolveText(context, 2131362398);
        } else if ("android.provider.Telephony.SIM_FULL".equals(action)) {
            return resolveText(context, 2131362399);
        } else if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(action)) {
            return resolveText(context, 2131362400);
        } else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            return resolveText(context, 2131362401);
        } else if ("android.provider.Telephony.SMS_REJECTED".equals(action)) {
            return resolveText(context, 2131362402);
        } else if ("android.provider.Telephony.SMS_SERVICE_CATEGORY_PROGRAM_DATA_RECEIVED".equals(action)) {
            return resolveText(context, 2131362403);
        } else if ("android.provider.Telephony.SMS_DELIVER".equals(action)) {
            return resolveText(context, 2131362404);
        } else if ("android.provider.Telephony.WAP_PUSH_DELIVER".equals(action)) {
            return resolveText(context, 2131362405);
        } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362406);
        } else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
            return resolveText(context, 2131362407);
        } else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
            return resolveText(context, 2131362408);
        } else if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362409);
        } else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
            return resolveText(context, 2131362410);
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            return resolveText(context, 2131362411);
        } else if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
            return resolveText(context, 2131362412);
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362413);
        } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
            return resolveText(context, 2131362414);
        } else if ("android.bluetooth.device.action.PAIRING_CANCEL".equals(action)) {
            return resolveText(context, 2131362415);
        } else if ("android.bluetooth.a2dp.action.SINK_STATE_CHANGED".equals(action)) {
            return resolveText(context, 2131362416);
        } else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
            return resolveText(context, 2131362417);
        } else if ("android.appwidget.action.APPWIDGET_ENABLED".equals(action)) {
            return resolveText(context, 2131362418);
        } else if ("android.appwidget.action.APPWIDGET_DISABLED".equals(action)) {
            return resolveText(context, 2131362419);
        }

        // Reached for null, empty or any unlisted action. Callers must handle the null rather than
        // display it.
        return null;
    }

}
