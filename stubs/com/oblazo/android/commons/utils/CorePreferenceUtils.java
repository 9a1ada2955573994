// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.utils.CorePreferenceUtils.
package com.oblazo.android.commons.utils;

import android.content.Context;

import com.oblazo.android.OblazoStore;

/** Settings of the SDK core, read from the SDK's store. */
public final class CorePreferenceUtils {
    private CorePreferenceUtils() {
    }

    /** The app key Oblazo.init was given, or null (also for a null context). */
    public static String getAppKey(Context context) {
        return context == null ? null : OblazoStore.getAppKey(context);
    }
}
