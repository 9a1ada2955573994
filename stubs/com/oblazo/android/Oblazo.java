// Stand-in for the Oblazo push SDK entry point com.oblazo.android.Oblazo (both generations' calls).
package com.oblazo.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oblazo.android.callbacks.InitCallBack;
import com.oblazo.android.commons.models.Error;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.customer.CustomerOblazo;
import com.oblazo.android.customer.callbacks.CustomerCallback;
import com.oblazo.android.models.Device;
import com.oblazo.android.models.Permission;
import com.oblazo.android.models.Topic;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.callbacks.EventCallback;
import com.oblazo.android.push.utils.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * Registers this device and keeps its state (enabled flag, external code, topic subscriptions,
 * events), on the device only (OblazoStore); no network. Every callback is delivered on the main
 * thread. The push generation's calls fail with PUSH_DEVICE_NOT_REGISTERED before the first init.
 */
public final class Oblazo {
    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_INVALID_TOPIC = 2;
    private static final int REQUEST_LOCATION = 50001;
    private static final String KEY_TOPICS = "topics";

    private Oblazo() {
    }

    /**
     * The first init creates the device id and reports onNewUserRegistered before
     * onOblazoInitialized; later inits report only onOblazoInitialized with the kept id.
     */
    public static void init(Context context, Configuration configuration, InitCallBack callback) {
        if (TextUtils.isEmpty(configuration.appKey) || TextUtils.isEmpty(configuration.senderId)) {
            post(() -> callback.onErrorInitialized("appKey and senderId are required"));
            return;
        }
        OblazoStore.setAppKey(context, configuration.appKey);
        String deviceId = OblazoStore.getDeviceId(context);
        final boolean isNew = deviceId == null;
        final Device device = new Device(isNew ? OblazoStore.registerDevice(context) : deviceId);

        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        boolean granted = ContextCompat.checkSelfPermission(context, location) == PackageManager.PERMISSION_GRANTED;
        if (!granted && configuration.autoRequestPermissionLocation && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{location}, REQUEST_LOCATION);
        }
        final Permission[] permissions = {new Permission(location, granted)};
        post(() -> {
            if (isNew) {
                callback.onNewUserRegistered(device);
            }
            callback.onOblazoInitialized(permissions, device);
        });
    }

    public static void topicsSubscribe(Context context, Topic[] topics, com.oblazo.android.callbacks.TopicsCallback callback) {
        changeTopics(context, topics, true, callback);
    }

    public static void topicsUnsubscribe(Context context, Topic[] topics, com.oblazo.android.callbacks.TopicsCallback callback) {
        changeTopics(context, topics, false, callback);
    }

    /** All topics or none change; the callback gets the topics it was given. */
    private static void changeTopics(Context context, Topic[] topics, boolean subscribe,
                                     com.oblazo.android.callbacks.TopicsCallback callback) {
        Error error = null;
        if (OblazoStore.getDeviceId(context) == null) {
            error = new Error(ERROR_NOT_INITIALIZED, "Oblazo is not initialized: call init first");
        } else {
            for (Topic topic : topics) {
                if (topic == null || TextUtils.isEmpty(topic.getCode())) {
                    error = new Error(ERROR_INVALID_TOPIC, "topic without code");
                }
            }
        }
        if (error == null) {
            Set<String> codes = OblazoStore.getTopics(context);
            for (Topic topic : topics) {
                if (subscribe) {
                    codes.add(topic.getCode());
                } else {
                    codes.remove(topic.getCode());
                }
            }
            OblazoStore.setTopics(context, codes);
        }
        final Error failure = error;
        post(() -> {
            if (failure == null) {
                callback.onSuccess(topics);
            } else {
                callback.onFail(failure);
            }
        });
    }

    /**
     * Push generation: keeps the configuration and app key, registers the device on the first init
     * (onNewUserRegistered, then onOblazoInitialized) and reports the permissions the SDK uses.
     */
    public static void init(Context context, com.oblazo.android.push.Configuration configuration,
                            com.oblazo.android.push.callbacks.InitCallBack callback) {
        JSONObject settings = configuration.toJSON();
        if (settings.optString("appKey").isEmpty() || settings.optString("senderId").isEmpty()) {
            post(() -> callback.onErrorInitialized(
                    new ErrorModel(ErrorCode.PUSH_INITIALIZATION_ERROR, "appKey and senderId are required")));
            return;
        }
        OblazoStore.setAppKey(context, settings.optString("appKey"));
        OblazoStore.putString(context, "config", settings.toString());
        final boolean isNew = OblazoStore.getDeviceId(context) == null;
        if (isNew) {
            OblazoStore.registerDevice(context);
        }
        com.oblazo.android.inapp.InAppOblazo.fetchInApps(context);
        final com.oblazo.android.push.models.Device device = new com.oblazo.android.push.models.Device(context);
        boolean location = granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean notifications = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(context, Manifest.permission.POST_NOTIFICATIONS);
        if (location && settings.optBoolean("autoRequestPermissionLocation")) {
            ServiceUtils.registerLocationService(context);
        }
        final com.oblazo.android.push.models.Permission[] permissions = {
                new com.oblazo.android.push.models.Permission(Manifest.permission.POST_NOTIFICATIONS, notifications),
                new com.oblazo.android.push.models.Permission(Manifest.permission.ACCESS_FINE_LOCATION, location)};
        post(() -> {
            if (isNew) {
                callback.onNewUserRegistered(device);
            }
            callback.onOblazoInitialized(permissions, device);
        });
    }

    /** A granted ACCESS_FINE_LOCATION starts the location service. */
    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                ServiceUtils.registerLocationService(context);
            }
        }
    }

    public static void deviceEnable(Context context, DeviceCallback callback) {
        changeDevice(context, "enabled", true, callback);
    }

    public static void deviceDisable(Context context, DeviceCallback callback) {
        changeDevice(context, "enabled", false, callback);
    }

    public static void setExternalCode(Context context, String externalCode, DeviceCallback callback) {
        changeDevice(context, "external_code", externalCode, callback);
    }

    /** Links the device to a contact (its external code); an empty contact fails. */
    public static void logIn(Context context, String externalId, DeviceCallback callback) {
        if (TextUtils.isEmpty(externalId)) {
            post(() -> callback.onFail(new ErrorModel(ErrorCode.PUSH_DEVICE_NOT_REGISTERED, "logIn needs an external id")));
        } else {
            changeDevice(context, "external_code", externalId, callback);
        }
    }

    /** Unlinks the device from its contact (clears the external code). */
    public static void logOut(Context context, DeviceCallback callback) {
        changeDevice(context, "external_code", null, callback);
    }

    private static void changeDevice(Context context, String key, Object value, DeviceCallback callback) {
        if (OblazoStore.getDeviceId(context) == null) {
            post(() -> callback.onFail(notRegistered()));
            return;
        }
        if (value instanceof Boolean) {
            OblazoStore.putBoolean(context, key, (Boolean) value);
        } else {
            OblazoStore.putString(context, key, (String) value);
        }
        com.oblazo.android.push.models.Device device = new com.oblazo.android.push.models.Device(context);
        post(() -> callback.onSuccess(device));
    }

    public static void topicsList(Context context, com.oblazo.android.push.callbacks.TopicsCallback callback) {
        changeTopics(context, new String[0], null, callback);
    }

    public static void topicsSubscribe(Context context, String[] codes, com.oblazo.android.push.callbacks.TopicsCallback callback) {
        changeTopics(context, codes, true, callback);
    }

    public static void topicsUnsubscribe(Context context, String[] codes, com.oblazo.android.push.callbacks.TopicsCallback callback) {
        changeTopics(context, codes, false, callback);
    }

    /** Answers every known topic with its state after the change; a topic without code changes nothing and fails. */
    private static void changeTopics(Context context, String[] codes, Boolean subscribe,
                                     com.oblazo.android.push.callbacks.TopicsCallback callback) {
        if (OblazoStore.getDeviceId(context) == null) {
            post(() -> callback.onFail(notRegistered()));
            return;
        }
        try {
            com.oblazo.android.push.models.Topic[] topics =
                    com.oblazo.android.push.models.Topic.update(context, KEY_TOPICS, codes, subscribe);
            post(() -> callback.onSuccess(topics));
        } catch (IllegalArgumentException e) {
            post(() -> callback.onFail(new ErrorModel(ErrorCode.PUSH_TOPICS_ERROR, e.getMessage())));
        }
    }

    /** Keeps the event (name, custom data, external code) in the device's event log; a nameless event fails. */
    public static void sendCustomEvent(Context context, String event, JSONObject customData, EventCallback callback) {
        ErrorModel error = OblazoStore.getDeviceId(context) == null ? notRegistered()
                : TextUtils.isEmpty(event) ? new ErrorModel(ErrorCode.PUSH_EVENT_ERROR, "event without name") : null;
        if (error == null) {
            try {
                OblazoStore.append(context, "events", new JSONObject().put("event", event).put("customData", customData)
                        .put("externalCode", OblazoStore.getString(context, "external_code")));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        });
    }

    public static void sendCustomerCustomEvent(Context context, String eventCode, JSONObject customData, CustomerCallback callback) {
        CustomerOblazo.sendCustomEvent(context, eventCode, customData, callback);
    }

    private static ErrorModel notRegistered() {
        return new ErrorModel(ErrorCode.PUSH_DEVICE_NOT_REGISTERED, "Oblazo is not initialized: call init first");
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Delivers on the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
