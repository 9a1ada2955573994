// Stand-in for Huawei HMS: com.huawei.hms.aaid.HmsInstanceId (push token of this app instance).
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/** Hands out this app instance's push token for an app id; the same token until the app data is cleared. */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token of appId for scope ("HCM"); an empty app id has none (IllegalArgumentException). */
    public String getToken(String appId, String scope) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("client/app_id is missing");
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
        String key = appId + "/" + scope;
        if (!prefs.contains(key)) {
            prefs.edit().putString(key, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return prefs.getString(key, null);
    }
}
