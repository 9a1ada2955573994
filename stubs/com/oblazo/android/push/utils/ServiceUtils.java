// Stand-in for the Oblazo push SDK: com.oblazo.android.push.utils.ServiceUtils.
package com.oblazo.android.push.utils;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.PreferenceUtils;
import com.oblazo.android.hms.utils.HMSServiceUtils;
import com.oblazo.android.push.callbacks.PushTokenCallback;
import com.oblazo.android.push.models.PushErrorModel;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** The push token the device holds, or PUSH_TOKEN_ERROR before the push service gave one. */
    public static void getPushToken(Context context, PushTokenCallback callback) {
        String token = context == null ? null : PreferenceUtils.getPushToken(context);
        if (token != null) {
            callback.onSuccess(token);
        } else {
            callback.onError(new PushErrorModel(ErrorCode.PUSH_TOKEN_ERROR, "no push token yet"));
        }
    }

    /**
     * Starts location updates to the SDK's LocationReceiver (the HMS fused client, which in this
     * build runs on the platform's LocationManager).
     */
    public static void registerLocationService(Context context) {
        if (context != null) {
            HMSServiceUtils.registerLocationHarmonyService(context);
        }
    }
}
