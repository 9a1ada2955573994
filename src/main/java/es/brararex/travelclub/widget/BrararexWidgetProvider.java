/*
 * Home-screen widget that shows the logged-in user's points and lets the user refresh them or open
 * the app. onUpdate redraws every placed instance, either with a loading state that starts a user
 * request or with a not-logged text. The request's callbacks then replace that instance's views
 * with the points or with an error state. The refresh button broadcasts ACTION_APPWIDGET_UPDATE
 * back to this provider, and super.onReceive turns that broadcast into an onUpdate call. onReceive
 * also accepts a broadcast carrying preformatted points to draw on every instance directly, and
 * reports refresh taps to GTMBrararex.
 */
package es.brararex.travelclub.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.common.base.Strings;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.UserRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.beans.UserinfoBean;

import retrofit2.Response;

public class BrararexWidgetProvider extends AppWidgetProvider {

    /**
     * Extra read by onReceive: a non-empty string here is written as-is into the points text of
     * every instance.
     */
    public static final String POINTS_KEY = "POINTS_KEY";
    /**
     * Extra set to true only on the refresh button's broadcast, so onReceive can tell a user tap
     * apart from a system update.
     */
    public static final String REFRESH_KEY = "REFRESH_KEY";
    /**
     * Extra set on the intent that opens MainActivity from the widget.
     */
    public static final String WIDGET_KEY = "WIDGET_KEY";

    private static final String ACTION_CLICK = "ACTION_CLICK";

    public static final String EVENT_CATEGORY_WIDGET = "barra notificaciones";
    public static final String EVENT_ACTION_REFRESH = "refresh widget";
    public static final String EVENT_LABEL_CLICK = "click";

    private static final String LOGTAG = "BrararexWidgetProvider";

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d(LOGTAG, "---------------> onRestored: " + oldWidgetIds.length + " / " + newWidgetIds.length);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(LOGTAG, "---------------> onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        // Runs when the first instance of this widget is placed. It sets up GTMBrararex so later
        // refresh events have somewhere to go.
        super.onEnabled(context);
        Log.d(LOGTAG, "---------------> onEnabled");

        GTMBrararex.initializeInstance(context);
        GTMBrararex.initializeContainerID();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(LOGTAG, "---------------> onDeleted: " + appWidgetIds.length);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d(LOGTAG, "---------------> onAppWidgetOptionsChanged");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first: for ACTION_APPWIDGET_UPDATE with widget ids in its extras, the base
        // class calls onUpdate, and the code below only adds to that.
        super.onReceive(context, intent);

        Log.d(LOGTAG, "---------------> onReceive: " + intent.getExtras());

        if (intent.getExtras() != null) {
            String points = intent.getExtras().getString(POINTS_KEY, null);
            if (!Strings.isNullOrEmpty(points)) {
                Log.d(LOGTAG, "---------------> points: " + points);

                // updateAppWidget replaces the whole view set, so each visibility is set
                // explicitly. Otherwise the layout's defaults would come back, such as a spinning
                // progress bar.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

                remoteViews.setViewVisibility(R.id.updateButton, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
                remoteViews.setViewVisibility(R.id.notLoggedText, View.GONE);
                remoteViews.setViewVisibility(R.id.pointsLayout, View.VISIBLE);

                remoteViews.setTextViewText(R.id.pointsTextView, points);
                // Flags 0 hand back the PendingIntents that onUpdate made, with their extras, so
                // the taps keep refreshing and opening the app on the replacing view set.
                remoteViews.setOnClickPendingIntent(R.id.updateButton, PendingIntent.getBroadcast(context, 0,
                        new Intent(context, BrararexWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0));
                remoteViews.setOnClickPendingIntent(R.id.pointsLayout, PendingIntent.getActivity(context, 0,
                        new Intent(context, MainActivity.class), 0));

                ComponentName thisWidget = new ComponentName(context, BrararexWidgetProvider.class);
                // The ComponentName form updates every instance of the widget at once, unlike the
                // per-id updates in onUpdate and the request callbacks.
                AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, remoteViews);
            }

            // A refresh tap reaches here after onUpdate has already run inside super.onReceive, so
            // the event is pushed once per tap.
            boolean isRefreshing = intent.getExtras().getBoolean(REFRESH_KEY, false);

            Log.d(LOGTAG, "widget --------------------> isRefreshing: " + isRefreshing);

            if (isRefreshing) {
                GTMBrararex.pushWidgetRefresh();
            }

        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Log.d(LOGTAG, "---------------> onUpdate");

        Log.d(LOGTAG, AppPreferences.getInstance().isLogged() + "");

        ComponentName thisWidget = new ComponentName(context, BrararexWidgetProvider.class);

        // Redraws every placed instance, not only appWidgetIds, so a refresh tap on one widget
        // reloads them all.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

            Intent refreshIntent = new Intent(context, BrararexWidgetProvider.class);
            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The ids written here are those of this call. A later tap sends them back, but the
            // loop redraws every id anyway.
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            refreshIntent.putExtra(REFRESH_KEY, true);

            // Request code 0 and an equal intent give every instance the same PendingIntent.
            // FLAG_UPDATE_CURRENT rewrites its extras on each pass, and the last write is the one
            // kept.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setOnClickPendingIntent(R.id.updateButton, pendingIntent);

            // intent to go to main activity
            Intent launchMainIntent = new Intent(context, MainActivity.class);
            launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchMainIntent.putExtra(WIDGET_KEY, true);
            PendingIntent pendingActivitytIntent = PendingIntent.getActivity(context, 0, launchMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Logged in: show the spinner and hide the refresh button until a callback swaps them
            // back, which stops a second tap while a request is running.
            if (AppPreferences.getInstance().isLogged()) {

                Log.d(LOGTAG, "---------------> isLogged");
                remoteViews.setViewVisibility(R.id.progressBar, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notLoggedText, View.GONE);
                remoteViews.setViewVisibility(R.id.pointsLayout, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(R.id.pointsLayout, pendingActivitytIntent);
                remoteViews.setViewVisibility(R.id.updateButton, View.GONE);
                // Starts one request per instance. Each request's result is drawn only on the
                // widget id it was made for.
                executeUserInfo(context, widgetId);

            } else {

                // Not logged in: no request is made. Tapping the text opens MainActivity through
                // the same PendingIntent as the points area.
                Log.d(LOGTAG, "---------------> NOT isLogged");
                remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
                remoteViews.setViewVisibility(R.id.pointsLayout, View.GONE);
                remoteViews.setViewVisibility(R.id.notLoggedText, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(R.id.notLoggedText, pendingActivitytIntent);

            }

            // Shows the loading or not-logged state right away. A request callback later replaces
            // it in full.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);

        }
    }

    /**
     * Hands UserRequest a callback that captures context and widgetId. Each outcome builds a fresh
     * RemoteViews and fully replaces that widget's views, so anything not set falls back to the
     * layout's defaults.
     */
    private void executeUserInfo(final Context context, final int widgetId) {

        Log.d(LOGTAG, "----> executeUserInfo");

        new UserRequest(new BaseRequest.OnRequestFinished<UserinfoBean>() {
            @Override
            public void onSuccess(Response<UserinfoBean> response, UserinfoBean result, String tag) {
                Log.d(LOGTAG, "Success!!");
                Log.d(LOGTAG, "result = " + result);

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

                // On success only the spinner and button visibilities are set. notLoggedText and
                // pointsLayout take whatever the layout declares.
                if (result != null) {

                    Log.d(LOGTAG, "-----> " + result.getNumPointsFormattedWidget());
                    remoteViews.setTextViewText(R.id.pointsTextView, result.getNumPointsFormattedWidget());
                    remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
                    remoteViews.setViewVisibility(R.id.updateButton, View.VISIBLE);
                    // Flags 0 hand back the PendingIntents that onUpdate made, with their extras.
                    remoteViews.setOnClickPendingIntent(R.id.updateButton, PendingIntent.getBroadcast(context, 0,
                            new Intent(context, BrararexWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0));
                    remoteViews.setOnClickPendingIntent(R.id.pointsLayout, PendingIntent.getActivity(context, 0,
                            new Intent(context, MainActivity.class), 0));

                    AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);

                } else {
                    // A successful response with no body is drawn as an HTTP error, using its
                    // status code and no ErrorBean.
                    onError(response.code(), null, tag);
                }

            }

            @Override
            public void onError(int errorCode, ErrorBean error, String tag) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

                remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
                remoteViews.setViewVisibility(R.id.updateButton, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notLoggedText, View.GONE);
                remoteViews.setViewVisibility(R.id.pointsLayout, View.VISIBLE);

                // intent to go to main activity
                Intent launchMainIntent = new Intent(context, MainActivity.class);
                launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Same request code and component as onUpdate's launch intent, so this rewrites
                // the shared PendingIntent's extras with this intent's, which hold no WIDGET_KEY.
                PendingIntent pendingActivitytIntent = PendingIntent.getActivity(context, 0, launchMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                remoteViews.setOnClickPendingIntent(R.id.pointsLayout, pendingActivitytIntent);
                remoteViews.setOnClickPendingIntent(R.id.updateButton, PendingIntent.getBroadcast(context, 0,
                        new Intent(context, BrararexWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0));

                AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

                remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
                remoteViews.setViewVisibility(R.id.updateButton, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notLoggedText, View.GONE);
                remoteViews.setViewVisibility(R.id.pointsLayout, View.VISIBLE);

                // intent to go to main activity
                Intent launchMainIntent = new Intent(context, MainActivity.class);
                launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingActivitytIntent = PendingIntent.getActivity(context, 0, launchMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                remoteViews.setOnClickPendingIntent(R.id.pointsLayout, pendingActivitytIntent);
                remoteViews.setOnClickPendingIntent(R.id.updateButton, PendingIntent.getBroadcast(context, 0,
                        new Intent(context, BrararexWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0));

                AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
            }

        });

    }

    /**
     * Pushes a "cta" event into the Tag Manager data layer, with the three strings as category,
     * action and label.
     */
    private void pushRefreshWidget(Context context, String category, String action, String label) {

        Log.d(LOGTAG, "----> pushRefreshWidget");

        TagManager tagManager = TagManager.getInstance(context.getApplicationContext());
        DataLayer dataLayer = tagManager.getDataLayer();

        dataLayer.pushEvent("cta", DataLayer.mapOf("eventCategory", category, "eventAction", action, "eventLabel", label));

    }

}
