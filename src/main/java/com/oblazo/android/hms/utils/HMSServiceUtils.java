/*
 * Bridges the app to Huawei Mobile Services for push tokens and location, and hands the results to
 * app classes that it finds by name at runtime through reflection. getHMSPushToken reads the app
 * id from the AGConnect configuration and fetches a token on a background thread, reporting the
 * outcome through BaseCallback. registerLocationHarmonyService asks the fused location client to
 * broadcast periodic high-accuracy fixes to a receiver class. locationHarmony turns such a
 * broadcast into a location event when the device has moved far enough from the last stored fix.
 * Failures from reflection and from location registration are caught and printed rather than
 * thrown.
 */
package com.oblazo.android.hms.utils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.Push;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.PreferenceUtils;
import com.oblazo.android.commons.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Stateless holder of static helpers; calls share no in-memory state, only values kept through
 * PreferenceUtils.
 */
@SuppressWarnings("RedundantSuppression")
public class HMSServiceUtils {
    private static final String TAG = "[IND]HMSServiceUtils";

    /**
     * It gets the Huawei push token from Huawei.
     *
     * @param context: Context - this refers to the current activity
     * @param callback: Callback methods to listen for error and success.
     */
    public static void getHMSPushToken(final Context context, final BaseCallback callback) {
        // getToken blocks on a network round trip, so the work runs on a new thread and the method
        // returns at once; both callback methods are therefore invoked on this background thread,
        // not on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AGConnectOptionsBuilder builder = new AGConnectOptionsBuilder();
                    AGConnectOptions agConnectOptions = builder.build(context);
                    if (agConnectOptions != null) {
                        // The app id comes from the AGConnect configuration bundled with the app
                        // and is the first argument getToken needs.
                        String clientId = agConnectOptions.getString("client/app_id");
                        HmsInstanceId instance = HmsInstanceId.getInstance(context);
                        if (instance != null) {
                            String token = instance.getToken(clientId, "HCM");
                            // An empty or null token still counts as success but with a null
                            // payload, so a success handler must accept null; a real token is
                            // wrapped as {"token": value}.
                            if (!TextUtils.isEmpty(token)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("token", token);
                                callback.onSuccess(jsonObject);
                            } else callback.onSuccess(null);
                        } else {
                            callback.onFail(ErrorUtils.INSTANCE.pushError(17101, "getHMSPushToken not huawei HmsInstanceId"));
                        }
                    } else {
                        callback.onFail(ErrorUtils.INSTANCE.pushError(17102, "getHMSPushToken not huawei context"));
                    }
                } catch (Exception e) {
                    // Any exception from the config build, the token request or the JSON put ends
                    // up here and is reported as a failure carrying its localized message, which
                    // can itself be null.
                    callback.onFail(ErrorUtils.INSTANCE.pushError(17103, e.getLocalizedMessage()));
                }
            }
        }).start();
    }

    /**
     * It shows a notification to the user.
     *
     * @param context: Context - this is the application context
     * @param pushOblazo: Push object
     */
    @SuppressLint({"MissingPermission", "PrivateApi"})
    public static void showNotification(Context context, Push pushOblazo) {
        // When the lookup yields null, the method does nothing and no notification appears.
        Class<?> pushClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.models.PushNotification");
        if (pushClass != null) {
            try {
                // getConstructor finds only a public constructor that takes exactly a Push.
                Constructor<?> pushClassConstructor = pushClass.getConstructor(Push.class);
                Object pushObject = pushClassConstructor.newInstance(pushOblazo);
                // getDeclaredMethod searches only methods declared on the runtime class itself, so
                // an inherited showNotification would not be found.
                Method showNoti = pushObject.getClass().getDeclaredMethod("showNotification", Context.class);
                showNoti.invoke(pushObject, context);
            } catch (Exception e) {
                // Reflection failures and exceptions thrown inside the notification code are only
                // printed; the caller gets no signal.
                e.printStackTrace();
            }
        }
    }

    /**
     * This function registers the location service in the HMS Huawei.
     *
     * @param context: Context - The context of the application.
     */
    public static void registerLocationHarmonyService(Context context) {
        try {
            Log log = new Log(TAG, context);
            // Converts the stored interval from minutes to milliseconds, e.g. 15 minutes gives 15
            // * 60 * 1000 = 900000 ms; the long literals keep the multiplication in long
            // arithmetic.
            long minuteToMillis = PreferenceUtils.getLocationUpdateMinutes(context) * 60L * 1000L;
            FusedLocationProviderClient fusedLocationProviderClient;
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            LocationRequest locationRequest = new LocationRequest();
            // Interval, fastest interval and maximum wait all share one value, so fixes are
            // requested once per period, never delivered faster, and not held back for batching
            // beyond a single period.
            locationRequest.setInterval(minuteToMillis);
            locationRequest.setFastestInterval(minuteToMillis);
            locationRequest.setMaxWaitTime(minuteToMillis);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            //Use LocationReceiver, a custom BroadcastReceiver.
            Class<?> classReceiver = Utils.INSTANCE.isImplementedClass("com.oblazo.android.receivers.LocationReceiver");
            Intent intentLocationBack = new Intent(context, classReceiver);
            // The custom action lets the receiver tell these location broadcasts apart from other
            // intents it may get.
            intentLocationBack.setAction("LocationReceiver.Action.LOCATION_UPDATE");
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // The location service fills in the intent, so it has to stay mutable on Android 12+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_MUTABLE;
            }

            // Request code 50012 together with the intent identifies this PendingIntent; calling
            // again with FLAG_UPDATE_CURRENT reuses the existing one and refreshes its extras
            // rather than creating another.
            PendingIntent pendingIntentRegister = PendingIntent.getBroadcast(context, 50012, intentLocationBack, flags);
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, pendingIntentRegister);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller cannot tell whether updates were
            // registered.
            e.printStackTrace();
        }
    }

    /**
     * It extracts the location from the intent and sends it to the server.
     *
     * @param context: Context - The context of the application.
     * @param intent: Intent - The intent that contains the location data
     */
    @SuppressLint("PrivateApi")
    public static void locationHarmony(Context context, Intent intent) {
        // extractResult returns null for an intent that carries no location result; in that case
        // nothing is sent and the stored coordinates stay as they were.
        LocationResult result = LocationResult.extractResult(intent);
        Log log = new Log(TAG, context);
        if (result != null) {
            // Sets the minimum movement in metres before an event is sent; a stored value of 0
            // falls back to 100 m.
            int distance = PreferenceUtils.getLocationDistance(context) != 0 ? PreferenceUtils.getLocationDistance(context) : 100;
            Location oldLocation = new Location("");
            oldLocation.setLatitude(PreferenceUtils.getLocationLatitude(context));
            oldLocation.setLongitude(PreferenceUtils.getLocationLongitude(context));
            Location location = result.getLastLocation();
            // Worked case: with a 100 m threshold and a new fix 80 m from the stored point,
            // nothing is posted, yet the new point is still stored below. The threshold is
            // therefore measured from the last received fix, not from the last posted one.
            if (location.distanceTo(oldLocation) >= distance) {
                log.d("Latitude: " + location.getLatitude() + " Longitude: " + location.getLongitude()).writeLog();
                Object eventRequest;
                Class<?> eventRequestClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.api.requests.EventRequest");
                if (eventRequestClass != null) {
                    try {
                        // EventRequest needs a public constructor taking a Context, and
                        // setLocation must be declared on that class with two double parameters,
                        // latitude first.
                        Constructor<?> eventRequestConstructor = eventRequestClass.getConstructor(Context.class);
                        eventRequest = eventRequestConstructor.newInstance(context);
                        Method setLocation = eventRequest.getClass().getDeclaredMethod("setLocation", double.class, double.class);
                        setLocation.invoke(eventRequest, location.getLatitude(), location.getLongitude());

                        Class<?> clientClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.api.Client");
                        if (clientClass != null) {
                            // Passing the Class object as the invoke receiver relies on
                            // postEventLocation being static, since invoke ignores the receiver
                            // only for a static method.
                            Method postEventLocation = clientClass.getDeclaredMethod("postEventLocation", eventRequestClass);
                            postEventLocation.invoke(clientClass, eventRequest);
                        }
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException |
                             InstantiationException e) {
                        e.printStackTrace();
                        // After printing, the failure is recorded by storing the Harmony flag as
                        // false; the coordinates below are still saved.
                        PreferenceUtils.setHarmonyEnabled(context, false);
                    }
                }
            } else {
                log.d("Location change is not significant").writeLog();
            }
            // Saved after every result, sent or not, as floats, so the next comparison starts from
            // this fix rounded to float precision.
            PreferenceUtils.setLocationLatitude(context, (float) location.getLatitude());
            PreferenceUtils.setLocationLongitude(context, (float) location.getLongitude());
        }
    }


}
