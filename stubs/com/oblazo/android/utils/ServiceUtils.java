// Stand-in for the Oblazo push SDK: com.oblazo.android.utils.ServiceUtils (reached by name from the HMS part).
package com.oblazo.android.utils;

import android.content.Context;

import com.oblazo.android.OblazoStore;

public final class ServiceUtils {
    public static final int TOKEN_FCM = 1;

    private ServiceUtils() {
    }

    /** Registers token (of that type) as the push token of this device. */
    public static void registerPushToken(Context context, String token, int type) {
        OblazoStore.putString(context, "registered_push_token", token);
        OblazoStore.putString(context, "registered_push_token_type", String.valueOf(type));
        System.out.println("oblazo: push token registered: " + token + " (type " + type + ")");
    }
}
