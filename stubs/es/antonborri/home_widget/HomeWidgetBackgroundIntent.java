// Stand-in for the home_widget Flutter plugin's es.antonborri.home_widget.HomeWidgetBackgroundIntent.
package es.antonborri.home_widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The PendingIntent a widget uses to run the Dart background callback with a URI, without opening the app. */
public final class HomeWidgetBackgroundIntent {
    public static final String HOME_WIDGET_BACKGROUND_ACTION = "es.antonborri.home_widget.action.BACKGROUND";

    private HomeWidgetBackgroundIntent() {
    }

    @NonNull
    public static PendingIntent getBroadcast(@NonNull Context context, @Nullable Uri uri) {
        Intent intent = new Intent(context, HomeWidgetBackgroundReceiver.class);
        intent.setData(uri);
        intent.setAction(HOME_WIDGET_BACKGROUND_ACTION);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
