// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.utils.IntentUtils.
package com.oblazo.android.commons.utils;

import android.app.PendingIntent;
import android.os.Build;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** flags plus FLAG_IMMUTABLE where the platform has it (API 23+). */
    public static int getPendingIntentFlags(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
