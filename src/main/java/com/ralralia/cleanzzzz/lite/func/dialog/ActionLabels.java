/*
 * Turns a broadcast action string into a readable, localized label taken from the app's string
 * resources. The single public lookup runs an if/else-if chain that compares the action against
 * fixed action names. On the first exact match it loads the matching string resource through the
 * private helper. Any other input, including null, gives null, so callers must supply their own
 * fallback text. Nothing is stored between calls, so each call depends only on its two arguments.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.R;

/**
 * Has only static members and no fields, so it holds no state and needs no instance.
 */
public class ActionLabels {
    /**
     * Context.getText returns a CharSequence that may carry styling spans. toString drops them, so
     * callers always get a plain String. The text comes from the Context's current resources, so
     * the language follows that Context's configuration. An id with no matching resource makes
     * Resources throw NotFoundException instead of returning null.
     */
    private static String resolveText(Context context, int id) {
        return context.getText(id).toString();
    }

    // Readable label for a broadcast action, or null when the action is not known
    public static String getActionLabel(Context context, String action) {
        // Each test calls equals on the literal, not on the argument. A null action therefore
        // fails every test and reaches the final null return instead of throwing. Matching is
        // exact and case-sensitive: "android.intent.action.boot_completed" in lower case gives
        // null. The first match returns at once, and each literal appears in only one branch, so
        // the order affects only how many comparisons run. An action near the bottom is compared
        // against every name above it first.
        if ("android.intent.action.PRE_BOOT_COMPLETED".equals(action)) {
            // A new action needs its own string resource and a branch placed before the final
            // return.
            return resolveText(context, R.string.action_pre_boot_completed);
        } else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            // Resource ids for names under "android.intent.action." drop that prefix and
            // lower-case the rest. For example, "android.intent.action.BOOT_COMPLETED" maps to
            // action_boot_completed.
            return resolveText(context, R.string.action_boot_completed);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // Names outside "android.intent.action." keep their whole dotted prefix in the
            // resource id, lower-cased, with dots turned into underscores. For example,
            // "android.net.conn.CONNECTIVITY_CHANGE" maps to
            // action_android_net_conn_connectivity_change.
            return resolveText(context, R.string.action_android_net_conn_connectivity_change);
        } else if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
            return resolveText(context, R.string.action_airplane_mode);
        } else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_locale_changed);
        } else if ("android.intent.action.DATE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_date_changed);
        } else if ("android.intent.action.DEVICE_STORAGE_LOW".equals(action)) {
            // DEVICE_STORAGE_LOW and DEVICE_STORAGE_OK are separate strings, each with its own
            // label. No branch checks for a shared prefix.
            return resolveText(context, R.string.action_device_storage_low);
        } else if ("android.intent.action.DEVICE_STORAGE_OK".equals(action)) {
            return resolveText(context, R.string.action_device_storage_ok);
        } else if ("android.intent.action.CAMERA_BUTTON".equals(action)) {
            return resolveText(context, R.string.action_camera_button);
        } else if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
            return resolveText(context, R.string.action_media_button);
        } else if ("android.intent.action.MEDIA_BAD_REMOVAL".equals(action)) {
            return resolveText(context, R.string.action_media_bad_removal);
        } else if ("android.intent.action.MEDIA_EJECT".equals(action)) {
            return resolveText(context, R.string.action_media_eject);
        } else if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
            return resolveText(context, R.string.action_media_mounted);
        } else if ("android.intent.action.MEDIA_REMOVED".equals(action)) {
            // The media entries are matched one whole string at a time. MEDIA_REMOVED and
            // MEDIA_BAD_REMOVAL therefore never match each other.
            return resolveText(context, R.string.action_media_removed);
        } else if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(action)) {
            return resolveText(context, R.string.action_media_scanner_scan_file);
        } else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
            return resolveText(context, R.string.action_media_unmounted);
        } else if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
            return resolveText(context, R.string.action_new_outgoing_call);
        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            return resolveText(context, R.string.action_package_added);
        } else if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_package_changed);
        } else if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
            return resolveText(context, R.string.action_package_data_cleared);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            // PACKAGE_REMOVED, PACKAGE_REPLACED and PACKAGE_RESTARTED each need their full
            // literal. A longer or shorter variant falls through to null.
            return resolveText(context, R.string.action_package_removed);
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
            return resolveText(context, R.string.action_package_replaced);
        } else if ("android.intent.action.PACKAGE_RESTARTED".equals(action)) {
            return resolveText(context, R.string.action_package_restarted);
        } else if ("android.intent.action.PROVIDER_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_provider_changed);
        } else if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_timezone_changed);
        } else if ("android.intent.action.TIME_SET".equals(action)) {
            return resolveText(context, R.string.action_time_set);
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            return resolveText(context, R.string.action_user_present);
        } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
            // This literal already contains "ACTION_" after the prefix. Dropping
            // "android.intent.action." leaves "ACTION_POWER_CONNECTED", so the resource id has
            // "action" twice: action_action_power_connected.
            return resolveText(context, R.string.action_action_power_connected);
        } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
            return resolveText(context, R.string.action_action_power_disconnected);
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
            return resolveText(context, R.string.action_action_shutdown);
        } else if ("android.intent.action.DOCK_EVENT".equals(action)) {
            return resolveText(context, R.string.action_dock_event);
        } else if ("android.intent.action.EVENT_REMINDER".equals(action)) {
            return resolveText(context, R.string.action_event_reminder);
        } else if ("android.accounts.LOGIN_ACCOUNTS_CHANGED".equals(action)) {
            // Only the exact "android.accounts" name matches here. No other form of the accounts
            // action is listed.
            return resolveText(context, R.string.action_android_accounts_login_accounts_changed);
        } else if ("android.intent.action.STATISTICS_REPORT".equals(action)) {
            return resolveText(context, R.string.action_statistics_report);
        } else if ("android.intent.action.MASTER_CLEAR".equals(action)) {
            return resolveText(context, R.string.action_master_clear);
        } else if ("com.android.sync.SYNC_CONN_STATUS_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_com_android_sync_sync_conn_status_changed);
        } else if ("android.bluetooth.headset.action.STATE_CHANGED".equals(action)) {
            // The headset STATE_CHANGED and the adapter STATE_CHANGED further down end with the
            // same segment. They still map to different resources because the ids keep the full
            // prefix.
            return resolveText(context, R.string.action_android_bluetooth_headset_action_state_changed);
        } else if ("android.search.action.SETTINGS_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_android_search_action_settings_changed);
        } else if ("android.search.action.SEARCHABLES_CHANGED".equals(action)) {
            // SETTINGS_CHANGED and SEARCHABLES_CHANGED share the "android.search.action." prefix
            // but are listed as two separate entries.
            return resolveText(context, R.string.action_android_search_action_searchables_changed);
        } else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
            // The name sits under "android.intent.action.", so the resource id drops that prefix:
            // action_download_complete.
            return resolveText(context, R.string.action_download_complete);
        } else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_android_location_providers_changed);
        } else if ("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
            return resolveText(context, R.string.action_android_media_action_open_audio_effect_control_session);
        } else if ("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
            return resolveText(context, R.string.action_android_media_action_close_audio_effect_control_session);
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
            return resolveText(context, R.string.action_external_applications_available);
        } else if ("android.app.action.DEVICE_ADMIN_ENABLED".equals(action)) {
            return resolveText(context, R.string.action_android_app_action_device_admin_enabled);
        } else if ("android.hardware.input.action.QUERY_KEYBOARD_LAYOUTS".equals(action)) {
            return resolveText(context, R.string.action_android_hardware_input_action_query_keyboard_layouts);
        } else if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
            return resolveText(context, R.string.action_com_android_launcher_action_install_shortcut);
        } else if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(action)) {
            // INSTALL_SHORTCUT and UNINSTALL_SHORTCUT differ only by the "UN". Because matching is
            // exact, neither is taken for the other.
            return resolveText(context, R.string.action_com_android_launcher_action_uninstall_shortcut);
        } else if ("android.intent.action.CONTENT_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_content_changed);
        } else if ("android.intent.action.NEW_VOICEMAIL".equals(action)) {
            return resolveText(context, R.string.action_new_voicemail);
        } else if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
            // MY_PACKAGE_REPLACED has its own entry, separate from PACKAGE_REPLACED above. Exact
            // matching means the earlier branch does not catch it.
            return resolveText(context, R.string.action_my_package_replaced);
        } else if ("android.intent.action.PHONE_STATE".equals(action)) {
            return resolveText(context, R.string.action_phone_state);
        } else if ("android.intent.action.SERVICE_STATE".equals(action)) {
            return resolveText(context, R.string.action_service_state);
        } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_sim_state_changed);
        } else if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
            // The literal keeps the capital T in "Telephony". The resource id lower-cases it to
            // android_provider_telephony_secret_code.
            return resolveText(context, R.string.action_android_provider_telephony_secret_code);
        } else if ("android.provider.Telephony.SMS_EMERGENCY_CB_RECEIVED".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_sms_emergency_cb_received);
        } else if ("android.provider.Telephony.SMS_CB_RECEIVED".equals(action)) {
            // SMS_CB_RECEIVED, SMS_EMERGENCY_CB_RECEIVED and SMS_RECEIVED are all listed. Exact
            // matching keeps any one of them from shadowing another, whatever their order.
            return resolveText(context, R.string.action_android_provider_telephony_sms_cb_received);
        } else if ("android.provider.Telephony.SIM_FULL".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_sim_full);
        } else if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_wap_push_received);
        } else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_sms_received);
        } else if ("android.provider.Telephony.SMS_REJECTED".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_sms_rejected);
        } else if ("android.provider.Telephony.SMS_SERVICE_CATEGORY_PROGRAM_DATA_RECEIVED".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_sms_service_category_program_data_received);
        } else if ("android.provider.Telephony.SMS_DELIVER".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_sms_deliver);
        } else if ("android.provider.Telephony.WAP_PUSH_DELIVER".equals(action)) {
            return resolveText(context, R.string.action_android_provider_telephony_wap_push_deliver);
        } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_android_net_wifi_wifi_state_changed);
        } else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
            // "android.net.wifi.STATE_CHANGE" ends in CHANGE, not CHANGED. It is a different
            // string from WIFI_STATE_CHANGED above, with its own label.
            return resolveText(context, R.string.action_android_net_wifi_state_change);
        } else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
            return resolveText(context, R.string.action_android_net_wifi_p2p_connection_state_change);
        } else if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
            // The p2p entries keep ".p2p." in their ids, so they do not collide with the plain
            // wifi ones.
            return resolveText(context, R.string.action_android_net_wifi_p2p_state_changed);
        } else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
            return resolveText(context, R.string.action_android_media_audio_becoming_noisy);
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            return resolveText(context, R.string.action_android_bluetooth_adapter_action_discovery_finished);
        } else if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
            return resolveText(context, R.string.action_android_bluetooth_adapter_action_discovery_started);
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            return resolveText(context, R.string.action_android_bluetooth_adapter_action_state_changed);
        } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
            return resolveText(context, R.string.action_android_bluetooth_device_action_pairing_request);
        } else if ("android.bluetooth.device.action.PAIRING_CANCEL".equals(action)) {
            return resolveText(context, R.string.action_android_bluetooth_device_action_pairing_cancel);
        } else if ("android.bluetooth.a2dp.action.SINK_STATE_CHANGED".equals(action)) {
            // The Bluetooth names come from three prefixes: adapter, device and a2dp. Each prefix
            // survives into its resource id.
            return resolveText(context, R.string.action_android_bluetooth_a2dp_action_sink_state_changed);
        } else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
            return resolveText(context, R.string.action_android_appwidget_action_appwidget_update);
        } else if ("android.appwidget.action.APPWIDGET_ENABLED".equals(action)) {
            return resolveText(context, R.string.action_android_appwidget_action_appwidget_enabled);
        } else if ("android.appwidget.action.APPWIDGET_DISABLED".equals(action)) {
            // The app widget UPDATE, ENABLED and DISABLED names close the chain. The last "else
            // if" returns a label, and anything unmatched falls out of the chain below.
            return resolveText(context, R.string.action_android_appwidget_action_appwidget_disabled);
        }

        // Reached for null or any unlisted action, for example a made-up "x.y.Z". Callers have to
        // handle this null.
        return null;
    }

}
