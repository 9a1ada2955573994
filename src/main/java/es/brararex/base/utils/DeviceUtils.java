package es.brararex.base.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device facts read from the current configuration.
 */
public class DeviceUtils {

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
