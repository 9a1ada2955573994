// Part of the Oblazo push SDK stand-in (com.oblazo.android.*), with no counterpart in the real SDK:
// the on-device store that both SDK generations share (app key, device id, topics, token, events,
// inbox, customer, in-apps), all in one SharedPreferences file.
package com.oblazo.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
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
        putSet(context, KEY_TOPICS, codes);
    }

    public static Set<String> getSet(Context context, String key) {
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<>()));
    }

    public static void putSet(Context context, String key, Set<String> values) {
        prefs(context).edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** A null value removes the key. */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The JSON object kept under key, or an empty one. */
    public static JSONObject getObject(Context context, String key) {
        try {
            return new JSONObject(prefs(context).getString(key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The JSON array kept under key, or an empty one. */
    public static JSONArray getArray(Context context, String key) {
        try {
            return new JSONArray(prefs(context).getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Adds item, stamped with the time, to the array kept under key (an event log), and prints it as sent. */
    public static void append(Context context, String key, JSONObject item) {
        JSONArray array = getArray(context, key);
        try {
            array.put(item.put("date", now()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        putString(context, key, array.toString());
        System.out.println("oblazo: " + key + " <- " + item);
    }

    /** Current time as the SDK writes dates: yyyy-MM-dd'T'HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** A JSON object given as such or as its text (push data values arrive as strings); else null. */
    public static JSONObject object(Object value) throws JSONException {
        if (value instanceof String && !((String) value).isEmpty()) {
            return new JSONObject((String) value);
        }
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** A JSON array given as such or as its text; else null. */
    public static JSONArray array(Object value) throws JSONException {
        if (value instanceof String && !((String) value).isEmpty()) {
            return new JSONArray((String) value);
        }
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    /** The text under key, or null when absent or JSON null. */
    public static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
