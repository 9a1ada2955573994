/*
 * Runs a home-screen widget that shows the signed-in user's enabled shops as up to eight logo
 * tiles. Every update, whether from the system, the daily alarm set in onEnabled or a retry,
 * re-queries all of this provider's widget ids and sends one ShopWidgetRequest per id. Each reply
 * renders a fresh RemoteViews into that widget: shop tiles, or a message with a button that opens
 * MainActivity. The mContext field is set by onReceive and the other lifecycle callbacks except
 * onUpdate, and is read later by callOnUpdate and loadImage from the request callbacks, so a
 * callback on the same instance must have set it first.
 */
package es.brararex.shopwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import es.teldanor.travel.R;
import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.ShopWidgetRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.home.model.Analytics;
import es.brararex.shopwidget.config.WidgetConfigActivity;
import es.brararex.shopwidget.model.Shop;
import es.brararex.shopwidget.model.WidgetConfig;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import retrofit2.Response;

/**
 * Keeps no per-widget state; what a widget shows comes from the latest server reply and the login
 * flag in AppPreferences.
 */
public class ShopsWidgetProvider extends AppWidgetProvider {

    private static final String LOGTAG = "ShopsWidgetProvider";
    public static final String ACTION_AUTO_UPDATE_WIDGET = "ACTION_AUTO_UPDATE_WIDGET";
    /**
     * Last context handed to a callback; the async request callbacks reach it through callOnUpdate
     * and loadImage instead of getting a context passed in.
     */
    Context mContext;

    /**
     * Scales only the alpha channel and keeps red, green and blue. For example, Color.WHITE (alpha
     * 255) with ratio 0 gives alpha 0, fully transparent white, and with ratio 0.5 gives
     * round(127.5) = 128.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d(LOGTAG, "---------------> onRestored: " + oldWidgetIds.length + " / " + newWidgetIds.length);
        mContext = context;
    }

    /**
     * Runs when the last widget instance is removed; it stops the daily refresh alarm that
     * onEnabled set up.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(LOGTAG, "---------------> onDisabled");

        final Intent intent = new Intent(ACTION_AUTO_UPDATE_WIDGET);
        // must match the intent registered in onEnabled for the alarm to be cancelled
        intent.setPackage(context.getPackageName());
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getSystemService may return null, in which case there is nothing to cancel.
        if (alarmManager != null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, 0));
        }

        mContext = context;
    }

    /**
     * Runs when the first widget instance is added, so one daily alarm serves all instances.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(LOGTAG, "---------------> onEnabled");

        final Intent intent = new Intent(ACTION_AUTO_UPDATE_WIDGET);
        intent.setPackage(context.getPackageName());
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // Set the alarm to start at 00:01
        Calendar calendar = Calendar.getInstance();
        // This is today's 00:01, which has normally already passed, and AlarmManager delivers an
        // alarm set in the past at once, so the first refresh comes right away and later ones
        // follow about a day apart.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // With setInexactRepeating(), you have to use one of the AlarmManager interval
        // constants--in this case, AlarmManager.INTERVAL_DAY.
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC rather than RTC_WAKEUP, so a sleeping device is not woken; the broadcast is
            // delivered when the device next wakes.
            alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        mContext = context;

        GTMBrararex.initializeInstance(mContext);
        GTMBrararex.initializeContainerID();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(LOGTAG, "---------------> onDeleted: " + appWidgetIds.length);
        mContext = context;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d(LOGTAG, "---------------> onAppWidgetOptionsChanged");
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget actions, such as update, to onUpdate.
        // ACTION_AUTO_UPDATE_WIDGET from the alarm is not one of them, so refreshWidget runs for
        // it.
        super.onReceive(context, intent);
        Log.d(LOGTAG, "---------------> onReceive: " + intent.getExtras());
        mContext = context;
        // Only the alarm action triggers this extra refresh; standard update broadcasts already
        // reached onUpdate through super.onReceive.
        if (ACTION_AUTO_UPDATE_WIDGET.equals(intent.getAction())) {
            refreshWidget(context);
        }
    }

    /**
     * The ids passed on here are not used, because onUpdate looks them up again itself.
     */
    private void refreshWidget(Context context) {
        ComponentName thisWidget = new ComponentName(context, ShopsWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // forza update widget
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(thisWidget));
    }

    /**
     * The appWidgetIds argument is ignored. Every call re-queries all ids of this provider, so an
     * update aimed at one widget refreshes all of them, with one network request per widget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // there may be multiple widgets active, so update all of them
        Log.d(LOGTAG, "---------------> onUpdate");
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ShopsWidgetProvider.class));
        for (int widgetId : allWidgetIds) {
            executeUserInfo(context, widgetId);
        }
    }

    /**
     * Sends the request with the stored TC number. All three outcomes lead to updateStatusWidget,
     * and a success carrying a null result is treated like a failure. context and widgetId are
     * final so the async callback can capture them.
     */
    private void executeUserInfo(final Context context, final int widgetId) {
        Log.d(LOGTAG, "----> executeUserInfo");
        new ShopWidgetRequest(AppPreferences.getInstance().getTcNumber(),
                new BaseRequest.OnRequestFinished<WidgetConfig>() {
                    @Override
                    public void onSuccess(Response<WidgetConfig> response, WidgetConfig result, String tag) {
                        Log.d(LOGTAG, "Success!!");
                        Log.d(LOGTAG, "result = " + result);

                        updateStatusWidget(context, widgetId, result != null, result);
                    }

                    @Override
                    public void onError(int statusCode, ErrorBean error, String tag) {
                        updateStatusWidget(context, widgetId, false, null);
                    }

                    @Override
                    public void onErrorRequest(Throwable throwable, String tag) {
                        updateStatusWidget(context, widgetId, false, null);
                    }
                });
    }

    /**
     * Builds the widget's view from the layout each time, so nothing from an earlier render
     * carries over. The update broadcasts for different widgets differ only in the request code
     * widgetId, which gives each widget its own PendingIntent.
     */
    private void updateStatusWidget(Context context, int widgetId, boolean succes, WidgetConfig result) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_shops);
        Intent statusIntent = new Intent(context, ShopsWidgetProvider.class);
        statusIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetId, statusIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.enter, pendingIntent);

        // succes is true only when result is non-null, so the result.getIdShopsEnabled() call
        // below has a value to read.
        if (succes) {
            if (AppPreferences.getInstance().isLogged()) {
                // A logged-in user with configured shops gets the tile rows. A logged-in user
                // without them gets a prompt to set favourite shops first, and a logged-out user
                // gets a prompt to sign in.
                if (checkWidgetConfig(result.getIdShopsEnabled())) {
                    showRemoteViews(true, remoteViews, context, widgetId, result);
                } else {
                    remoteViews.setTextViewText(R.id.info, "Debes configurar tus tiendas favoritas primero");
                    showRemoteViews(false, remoteViews, context, widgetId, result);
                }
            } else {
                remoteViews.setTextViewText(R.id.info, "Inicia sesión en la app para configurar tus tiendas favoritas");
                showRemoteViews(false, remoteViews, context, widgetId, result);
            }
        } else {
            remoteViews.setTextViewText(R.id.info, "Ha ocurrido un error, reintentando conexión...");
            // result may be null here; the false branch of showRemoteViews does not read it.
            showRemoteViews(false, remoteViews, context, widgetId, result);
            // Every failure schedules ACTION_APPWIDGET_UPDATE for all of this provider's widgets a
            // minute later, which runs onUpdate and a new request for each. Failures in between
            // replace that one retry, so retries repeat once a minute until a request returns a
            // non-null result.
            callOnUpdate();
        }

        // Replaces the widget's whole previous state with this RemoteViews. Logos that Picasso is
        // still loading are applied later in separate updates.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * logged actually selects tile rows versus message mode. The error path and the unconfigured
     * path also pass false.
     */
    private void showRemoteViews(boolean logged, RemoteViews remoteViews, Context context, int widgetId,
                                 WidgetConfig result) {
        remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
        if (logged) {
            remoteViews.setViewVisibility(R.id.row1, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.row2, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.enter, View.GONE);
            remoteViews.setViewVisibility(R.id.info, View.GONE);

            fillShops(context, widgetId, remoteViews, result);
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from the widget host, outside any
            // task of this app. With request code 0 and FLAG_UPDATE_CURRENT, all widgets share one
            // PendingIntent, and its extras are refreshed on each render.
            Intent openAppIntent = new Intent(context, MainActivity.class);
            openAppIntent.putExtra("type", AppConstants.INTENT_TYPE_SECTION);
            openAppIntent.putExtra("destination", "9");
            openAppIntent.putExtra("public", false);
            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0 /* Request code */, openAppIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setViewVisibility(R.id.row1, View.GONE);
            remoteViews.setViewVisibility(R.id.row2, View.GONE);
            remoteViews.setViewVisibility(R.id.enter, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.info, View.VISIBLE);

            remoteViews.setOnClickPendingIntent(R.id.enter, pendingIntent);
        }
    }

    /**
     * Reads mContext, not a passed context, so it depends on an earlier callback having set that
     * field.
     */
    private void callOnUpdate() {
        Intent intent = new Intent(mContext, ShopsWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The ids are taken now and sent as EXTRA_APPWIDGET_IDS, but onUpdate re-queries the ids
        // anyway, so widgets added during the wait still refresh.
        int[] ids = AppWidgetManager.getInstance(mContext).getAppWidgetIds(
                new ComponentName(mContext, ShopsWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        final AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Request code 1 with FLAG_UPDATE_CURRENT keeps a single pending retry. A failure at
            // 10:00:30 schedules one at 10:01:30, and a failure at 10:00:50 moves it to 10:01:50.
            // RTC does not wake the device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 60000,
                    PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Shops map to tiles in list order: the first shop, position 1, goes to case 0 and shop1. A
     * ninth or later shop falls into default, so it still gets intents built and a view event
     * pushed, but no tile.
     */
    private void fillShops(Context context, int widgetId, RemoteViews remoteViews, WidgetConfig result) {
        ArrayList<Shop> configShops = result.getShopsObjectEnabled();
        // Hides all eight tiles first, so with fewer than eight shops the unused tiles stay GONE.
        // loadImage shows each tile it fills.
        resetViews(remoteViews);
        int position = 0;
        for (Shop shop : configShops) {
            Log.d(LOGTAG, "fillShops: " + shop.getInformedUrl());
            Intent shopIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shop.getInformedUrl()), context,
                    WidgetConfigActivity.class);
            shopIntent.putExtra("BUNDLE_DISABLE_SHOP", false);
            shopIntent.putExtra("BUNDLE_SHOP_CLICKED", shop.getInformedUrl());
            shopIntent.putExtra("BUNDLE_SHOP_NAME", shop.getName());
            // position is incremented here, before its first use, so positions start at 1. The
            // erased-shop intent below reuses the same value.
            shopIntent.putExtra("BUNDLE_SHOP_POSITION", ++position);
            // A null action marks the disable variant. WidgetConfigActivity receives
            // BUNDLE_DISABLE_SHOP true and no BUNDLE_SHOP_CLICKED.
            Intent erasedShopIntent = new Intent(null, Uri.parse(shop.getInformedUrl()), context,
                    WidgetConfigActivity.class);
            erasedShopIntent.putExtra("BUNDLE_DISABLE_SHOP", true);
            erasedShopIntent.putExtra("BUNDLE_SHOP_NAME", shop.getName());
            erasedShopIntent.putExtra("BUNDLE_SHOP_POSITION", position);

            // The two intents differ in action, and each shop's carry its URL as data, so every
            // tap resolves to its own PendingIntent even though all use widgetId as request code.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, widgetId, shopIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent pendingIntent2 =
                    PendingIntent.getActivity(context, widgetId, erasedShopIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            // push view shop
            GTMBrararex.pushWidgetShopView(String.format("%s-%s", position, shop.getName()));

            // An erased shop keeps its tile but is drawn grey, and tapping it opens the config
            // screen in disable mode instead of the shop URL.
            boolean isErase = false;
            if (result.getIdShopsErased().contains(shop.getShopId())) {
                isErase = true;
            }

            switch (position - 1) {
                case 0:
                    loadImage(widgetId, shop, remoteViews, R.id.shop1, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop1, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop1, pendingIntent2);
                    }
                    break;
                case 1:
                    loadImage(widgetId, shop, remoteViews, R.id.shop2, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop2, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop2, pendingIntent2);
                    }
                    break;
                case 2:
                    loadImage(widgetId, shop, remoteViews, R.id.shop3, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop3, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop3, pendingIntent2);
                    }
                    break;
                case 3:
                    loadImage(widgetId, shop, remoteViews, R.id.shop4, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop4, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop4, pendingIntent2);
                    }
                    break;
                case 4:
                    loadImage(widgetId, shop, remoteViews, R.id.shop5, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop5, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop5, pendingIntent2);
                    }
                    break;
                case 5:
                    loadImage(widgetId, shop, remoteViews, R.id.shop6, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop6, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop6, pendingIntent2);
                    }
                    break;
                case 6:
                    loadImage(widgetId, shop, remoteViews, R.id.shop7, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop7, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop7, pendingIntent2);
                    }
                    break;
                case 7:
                    loadImage(widgetId, shop, remoteViews, R.id.shop8, isErase);
                    if (!isErase) {
                        remoteViews.setOnClickPendingIntent(R.id.shop8, pendingIntent);
                    } else {
                        remoteViews.setOnClickPendingIntent(R.id.shop8, pendingIntent2);
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Fills the promo event and pushes it. Position 3 gives position "3-tienda" and id
     * "promo-tienda-3", with creative fixed to "widget".
     */
    private void prepareAnalitics(String value, int position, Analytics a) {
        a.setName(value);
        a.setPosition(String.format("%s-tienda", position));
        a.setId(String.format("promo-tienda-%s", position));
        a.setCreative("widget");
        GTMBrararex.pushAnaliticsPromoShopsEvent(a);
    }

    /**
     * Returns false only for a list that is exactly [0]. An empty list or [0, 5] returns true, and
     * an empty list leads to a tile area with every tile hidden.
     */
    private boolean checkWidgetConfig(ArrayList<Integer> idShopsEnabled) {
        if (idShopsEnabled.size() == 1 && idShopsEnabled.get(0) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Makes the tile visible and styles it by erased state, then hands the logo to Picasso.
     * Picasso loads it asynchronously and pushes it into this widget id with its own
     * AppWidgetManager update.
     */
    private void loadImage(int widgetId, Shop shop, RemoteViews remoteViews, int destId, boolean isErase) {
        remoteViews.setViewVisibility(destId, View.VISIBLE);
        // Create a background shape.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(16);

        // Erased tiles get a grey background and a grey tint. Other tiles get a white background
        // and a fully transparent filter, which leaves the logo's own colours.
        if (isErase) {
            remoteViews.setInt(destId, "setBackgroundResource", R.drawable.widget_background_gray);
            // Uses mContext, so the field must already be set when this runs from the request
            // callback.
            remoteViews.setInt(destId, "setColorFilter",
                    ContextCompat.getColor(mContext, R.color.grey_medium_alpha));
        } else {
            remoteViews.setInt(destId, "setBackgroundResource", R.drawable.widget_background_white);
            remoteViews.setInt(destId, "setColorFilter", getColorWithAlpha(Color.WHITE, 0));
        }

        Log.d(LOGTAG, "loadImage: " + shop.getLogoUrl());
        Picasso.get().load(shop.getLogoUrl()).into(remoteViews, destId, new int[] {widgetId});
    }

    /**
     * Covers exactly the eight tile ids that fillShops's switch can fill.
     */
    private void resetViews(RemoteViews rv) {
        ArrayList<Integer> elems = new ArrayList<>(Arrays.asList(R.id.shop1, R.id.shop2, R.id.shop3, R.id.shop4,
                R.id.shop5, R.id.shop6, R.id.shop7, R.id.shop8));
        for (Integer viewId : elems) {
            rv.setViewVisibility(viewId, View.GONE);
        }
    }
}
