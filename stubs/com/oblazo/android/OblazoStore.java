// Part of the Oblazo push SDK stand-in (com.oblazo.android.*), with no counterpart in the real SDK:
// the on-device store that both SDK generations share (app key, device id, subscribed topics).
package com.oblazo.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** SharedPreferences of the SDK's own; the device id is created once and kept from then on. */
public final class OblazoStore {
    private static final String PREFS = "oblazo_sdk";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_TOPICS = "topics";

    private OblazoStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAppKey(Context context) {
        return prefs(context).getString(KEY_APP_KEY, null);
    }

    public static void setAppKey(Context context, String appKey) {
        prefs(context).edit().putString(KEY_APP_KEY, appKey).apply();
    }

    /** The registered device id, or null before the first init. */
    public static String getDeviceId(Context context) {
        return prefs(context).getString(KEY_DEVICE_ID, null);
    }

    /** Creates, keeps and returns a new device id. */
    public static String registerDevice(Context context) {
        String deviceId = UUID.randomUUID().toString();
        prefs(context).edit().putString(KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }

    /** Codes of the topics the device is subscribed to (a copy). */
    public static Set<String> getTopics(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TOPICS, new HashSet<>()));
    }

    public static void setTopics(Context context, Set<String> codes) {
        prefs(context).edit().putStringSet(KEY_TOPICS, new HashSet<>(codes)).apply();
    }
}
