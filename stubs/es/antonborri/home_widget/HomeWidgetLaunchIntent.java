// Stand-in for the home_widget Flutter plugin's es.antonborri.home_widget.HomeWidgetLaunchIntent.
package es.antonborri.home_widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The PendingIntent a widget uses to open the app's activity, with the URI that says what was tapped. */
public final class HomeWidgetLaunchIntent {
    public static final String HOME_WIDGET_LAUNCH_ACTION = "es.antonborri.home_widget.action.LAUNCH";

    private HomeWidgetLaunchIntent() {
    }

    @NonNull
    public static <T extends Activity> PendingIntent getActivity(@NonNull Context context, @NonNull Class<T> activityClass) {
        return getActivity(context, activityClass, null);
    }

    @NonNull
    public static <T extends Activity> PendingIntent getActivity(@NonNull Context context, @NonNull Class<T> activityClass,
                                                                 @Nullable Uri uri) {
        Intent intent = new Intent(context, activityClass);
        intent.setData(uri);
        intent.setAction(HOME_WIDGET_LAUNCH_ACTION);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
