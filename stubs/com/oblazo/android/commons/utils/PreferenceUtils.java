// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.utils.PreferenceUtils.
package com.oblazo.android.commons.utils;

import android.content.Context;

import com.oblazo.android.OblazoStore;

/** The SDK's stored settings and state, in the SDK's store (OblazoStore). */
public final class PreferenceUtils {
    public static final String PUSH_TOKEN = "push_token";
    private static final String LOCATION_MINUTES = "location_update_minutes";
    private static final String LOCATION_DISTANCE = "location_distance";
    private static final String LATITUDE = "location_latitude";
    private static final String LONGITUDE = "location_longitude";

    private PreferenceUtils() {
    }

    public static String getAppKey(Context context) {
        return OblazoStore.getAppKey(context);
    }

    /** The latest token the push service handed over (registered or not). */
    public static String getPushToken(Context context) {
        return OblazoStore.getString(context, PUSH_TOKEN);
    }

    public static void setPushToken(Context context, String token) {
        OblazoStore.putString(context, PUSH_TOKEN, token);
    }

    /** Minutes between location updates (15 unless set). */
    public static int getLocationUpdateMinutes(Context context) {
        String minutes = OblazoStore.getString(context, LOCATION_MINUTES);
        return minutes == null ? 15 : Integer.parseInt(minutes);
    }

    /** Metres a location must move to be reported; 0 when unset. */
    public static int getLocationDistance(Context context) {
        String distance = OblazoStore.getString(context, LOCATION_DISTANCE);
        return distance == null ? 0 : Integer.parseInt(distance);
    }

    public static float getLocationLatitude(Context context) {
        String value = OblazoStore.getString(context, LATITUDE);
        return value == null ? 0f : Float.parseFloat(value);
    }

    public static void setLocationLatitude(Context context, float latitude) {
        OblazoStore.putString(context, LATITUDE, String.valueOf(latitude));
    }

    public static float getLocationLongitude(Context context) {
        String value = OblazoStore.getString(context, LONGITUDE);
        return value == null ? 0f : Float.parseFloat(value);
    }

    public static void setLocationLongitude(Context context, float longitude) {
        OblazoStore.putString(context, LONGITUDE, String.valueOf(longitude));
    }

    public static void setHarmonyEnabled(Context context, boolean enabled) {
        OblazoStore.putBoolean(context, "harmony_enabled", enabled);
    }

    public static String getInAppShowOnce(Context context) {
        return OblazoStore.getString(context, "inapp_show_once");
    }

    public static void setInAppShowOnce(Context context, String value) {
        OblazoStore.putString(context, "inapp_show_once", value);
    }

    public static String getInAppTimesClicked(Context context) {
        return OblazoStore.getString(context, "inapp_times_clicked");
    }

    public static void setInAppTimesClicked(Context context, String value) {
        OblazoStore.putString(context, "inapp_times_clicked", value);
    }
}
