// Stand-in for the Oblazo push SDK entry point com.oblazo.android.Oblazo (legacy generation's calls).
package com.oblazo.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oblazo.android.callbacks.InitCallBack;
import com.oblazo.android.callbacks.TopicsCallback;
import com.oblazo.android.commons.models.Error;
import com.oblazo.android.models.Device;
import com.oblazo.android.models.Permission;
import com.oblazo.android.models.Topic;

import java.util.Set;

/**
 * Registers this device and keeps its topic subscriptions, on the device only (OblazoStore); no
 * network. Every callback is delivered on the main thread.
 */
public final class Oblazo {
    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_INVALID_TOPIC = 2;
    private static final int REQUEST_LOCATION = 50001;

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

    public static void topicsSubscribe(Context context, Topic[] topics, TopicsCallback callback) {
        changeTopics(context, topics, true, callback);
    }

    public static void topicsUnsubscribe(Context context, Topic[] topics, TopicsCallback callback) {
        changeTopics(context, topics, false, callback);
    }

    /** All topics or none change; the callback gets the topics it was given. */
    private static void changeTopics(Context context, Topic[] topics, boolean subscribe, TopicsCallback callback) {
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

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
