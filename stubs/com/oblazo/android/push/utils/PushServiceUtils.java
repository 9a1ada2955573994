// Stand-in for the Oblazo push SDK: com.oblazo.android.push.utils.PushServiceUtils.
package com.oblazo.android.push.utils;

import android.content.Context;

import com.oblazo.android.push.models.Push;

public final class PushServiceUtils {
    private PushServiceUtils() {
    }

    /** A secure push carries its content encrypted in securedData. */
    public static boolean isPushSecure(Context context, Push push) {
        return push.getSecuredData() != null;
    }
}
