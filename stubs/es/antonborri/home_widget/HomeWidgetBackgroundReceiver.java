// Stand-in for the home_widget Flutter plugin's es.antonborri.home_widget.HomeWidgetBackgroundReceiver (with its
// background service folded in).
package es.antonborri.home_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the URI of a widget's background broadcast to the Dart background callback. */
public class HomeWidgetBackgroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HomeWidgetPlugin.runBackgroundCallback(context, intent.getData());
    }
}
