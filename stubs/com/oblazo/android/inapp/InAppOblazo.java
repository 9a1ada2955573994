// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.InAppOblazo (the in-app entry point).
package com.oblazo.android.inapp;

import android.content.Context;

import com.oblazo.android.Oblazo;
import com.oblazo.android.OblazoStore;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.inapp.callbacks.InAppCallback;
import com.oblazo.android.inapp.models.InApp;
import com.oblazo.android.inapp.models.InAppErrorModel;
import com.oblazo.android.push.callbacks.TopicsCallback;
import com.oblazo.android.push.models.Topic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * In-app messages kept on the device by their schema code (as the in-app API delivered them:
 * saveInApp; the stand-in's in-app API is the file inapps.json beside this class), with what this device did with each (times shown and clicked, dismissed forever),
 * and the in-app topics it is subscribed to. Callbacks run on the main thread.
 */
public final class InAppOblazo {
    private static final String KEY = "inapps";
    private static final String SHOWN = "inapps_shown";

    private InAppOblazo() {
    }

    /** Keeps the in-apps that the in-app API (here: inapps.json beside this class) delivers, as the SDK does on init. */
    public static void fetchInApps(Context context) {
        try (InputStream in = InAppOblazo.class.getResourceAsStream("inapps.json")) {
            JSONArray inApps = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < inApps.length(); i++) {
                saveInApp(context, inApps.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("inapps.json", e);
        }
    }

    /** Keeps an in-app under its schema code, replacing an older version. */
    public static void saveInApp(Context context, JSONObject inApp) throws JSONException {
        JSONObject all = OblazoStore.getObject(context, KEY);
        all.put(inApp.getJSONObject("schema").getString("code"), inApp);
        OblazoStore.putString(context, KEY, all.toString());
    }

    public static void getInApp(Context context, String code, InAppCallback callback) {
        JSONObject json = OblazoStore.getObject(context, KEY).optJSONObject(code);
        try {
            InApp inApp = json == null ? null : new InApp(json, shown(context, code));
            Oblazo.post(() -> {
                if (inApp == null) {
                    callback.onFail(new InAppErrorModel(ErrorCode.INAPP_NOT_FOUND, "no in-app with code " + code));
                } else {
                    callback.onSuccess(inApp);
                }
            });
        } catch (JSONException e) {
            Oblazo.post(() -> callback.onFail(new InAppErrorModel(ErrorCode.INAPP_NOT_FOUND, e.getMessage())));
        }
    }

    /** Counts a show of the in-app. */
    public static void sendEventPrint(Context context, String code) {
        count(context, code, "timesShowed");
    }

    /** Counts a click on the in-app. */
    public static void sendEventClick(Context context, String code) {
        count(context, code, "timesClicked");
    }

    /** The in-app is not shown again. */
    public static void addNewInAppToDismissForever(Context context, String code) {
        update(context, code, "wasDismissed", true);
    }

    public static boolean isInAppDismissForever(Context context, String code) {
        return shown(context, code).optBoolean("wasDismissed");
    }

    public static void topicsList(Context context, TopicsCallback callback) {
        changeTopics(context, new String[0], null, callback);
    }

    public static void topicsSubscribe(Context context, String[] codes, TopicsCallback callback) {
        changeTopics(context, codes, true, callback);
    }

    public static void topicsUnsubscribe(Context context, String[] codes, TopicsCallback callback) {
        changeTopics(context, codes, false, callback);
    }

    private static void changeTopics(Context context, String[] codes, Boolean subscribe, TopicsCallback callback) {
        try {
            Topic[] topics = Topic.update(context, "inapp_topics", codes, subscribe);
            Oblazo.post(() -> callback.onSuccess(topics));
        } catch (IllegalArgumentException e) {
            Oblazo.post(() -> callback.onFail(new ErrorModel(ErrorCode.PUSH_TOPICS_ERROR, e.getMessage())));
        }
    }

    private static JSONObject shown(Context context, String code) {
        JSONObject shown = OblazoStore.getObject(context, SHOWN).optJSONObject(code);
        return shown == null ? new JSONObject() : shown;
    }

    private static void count(Context context, String code, String key) {
        update(context, code, key, shown(context, code).optInt(key) + 1);
    }

    private static void update(Context context, String code, String key, Object value) {
        JSONObject all = OblazoStore.getObject(context, SHOWN);
        try {
            all.put(code, shown(context, code).put(key, value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        OblazoStore.putString(context, SHOWN, all.toString());
    }
}
