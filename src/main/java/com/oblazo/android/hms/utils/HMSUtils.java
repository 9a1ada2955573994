package com.oblazo.android.hms.utils;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.RemoteMessage;
import com.oblazo.android.commons.models.Push;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.PreferenceUtils;
import com.oblazo.android.commons.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that hand HMS push messages and tokens to core SDK classes, which are reached by
 * name through reflection.
 */
@SuppressWarnings("RedundantSuppression")
public class HMSUtils {
    private static final String TAG = "[IND]HMSUtils";

    /**
     * It parses the message data and shows it as a notification.
     *
     * @param context: Context - The context of the application
     * @param message: RemoteMessage - The message received from HMS
     */
    public static Boolean pushNotificationOblazo(Context context, RemoteMessage message) throws JSONException {
        Log log = new Log(TAG, context);
        // trim only strips the ends. A null sender or receiver is printed as the text "null".
        log.d(("From: " + message.getFrom() + "to " + message.getTo()).trim()).writeLog();
        JSONObject dataPush = null;
        // The payload is parsed as JSON text. A parse failure is thrown to the caller as
        // JSONException and is not turned into false.
        dataPush = new JSONObject(message.getData());
        return showNotification(context, dataPush);

    }

    /**
     * It creates a PushNotification object from the JSONObject that comes from the push notification.
     *
     * @param context: Context - The context of the application.
     * @param jsonObject: JSONObject
     */
    @SuppressWarnings({"PrivateApi"})
    public static Boolean showNotification(Context context, JSONObject jsonObject) {
        Log log = new Log(TAG, context);
        try {
            log.i("Data: " + jsonObject.toString(4)).writeLog();
            Push pushOblazo = new Push(context, jsonObject);
            // The method returns true only when the push carries an app key equal to the stored
            // one and PushNotification exists and shows without error. Pushes for another app key
            // are dropped with false.
            if (pushOblazo.getAppKey() != null) {
                log.d("appKey: " + pushOblazo.getAppKey()).writeLog();
                if (pushOblazo.getAppKey().equals(PreferenceUtils.getAppKey(context))) {
                    Class<?> pushClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.models.PushNotification");
                    if (pushClass != null) {
                        Constructor<?> pushClassConstructor = pushClass.getConstructor(Push.class);
                        Object pushObject = pushClassConstructor.newInstance(pushOblazo);
                        Method showNoti = pushObject.getClass().getDeclaredMethod("showNotification", Context.class);
                        showNoti.invoke(pushObject, context);
                        return true;
                    }
                }
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | JSONException |
                 InstantiationException e) {
            e.printStackTrace();
        }
        return false;
    }

    /* Checking the Huawei service availability.*/

    /**
     * It checks if the device supports Huawei Mobile Services.
     *
     * @param context: Context - The context of the application
     * @return Boolean value.
     */
    public static Boolean isHarmonyEnabled(Context context) {
        // Only ConnectionResult.SUCCESS counts as available. Any other status, including one that
        // needs an HMS update, returns false.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * This function registers the push token with the server.
     *
     * @param context: Context - The context of the application.
     * @param token:   The push token.
     * @param type:    The type of the token.
     */
    @SuppressWarnings("PrivateApi")
    public static void registerPushToken(Context context, String token, int type) {
        try {
            Class<?> serviceUtilsClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.utils.ServiceUtils");
            if (serviceUtilsClass != null) {
                Method registerMethod = serviceUtilsClass.getDeclaredMethod("registerPushToken", Context.class, String.class, int.class);
                // The null receiver slot is filled with the class, so registerPushToken must be
                // static. When ServiceUtils is missing, this call does nothing.
                registerMethod.invoke(serviceUtilsClass, context, token, type);
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
