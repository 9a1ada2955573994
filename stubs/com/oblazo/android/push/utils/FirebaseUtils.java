// Stand-in for the Oblazo push SDK: com.oblazo.android.push.utils.FirebaseUtils.
package com.oblazo.android.push.utils;

import android.content.Context;

import com.oblazo.android.commons.utils.PreferenceUtils;
import com.oblazo.android.utils.ServiceUtils;

public final class FirebaseUtils {
    private FirebaseUtils() {
    }

    /**
     * Registers the FCM token the device holds for it. (The real SDK first asks Firebase for the
     * token, which needs a configured FirebaseApp; here tokens arrive through onNewToken.)
     */
    public static void setPushToken(Context context) {
        String token = PreferenceUtils.getPushToken(context);
        if (token != null) {
            ServiceUtils.registerPushToken(context, token, ServiceUtils.TOKEN_FCM);
        }
    }
}
