/*
 * Home-screen widget provider that shows up to eight favourite shop logos, using data shared
 * through the home_widget plugin. On each update it builds a RemoteViews for every instance of the
 * provider and parses the stored "shops" JSON with Gson into a WidgetConfig. It then shows either
 * the shop grid or a prompt, based on the stored "logged" flag and on whether any enabled shops
 * exist. For the grid, fillShops hides all eight slots and fills one slot per enabled shop, each
 * with a logo loaded by Picasso and a tap that opens the shop's link. onUpdate stores its Context
 * in mContext, which loadImage reads for the grey tint, so slots must be filled after that
 * assignment.
 */
package es.teldanor.travel

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetPlugin

import kotlin.math.roundToInt

class ShopWidget : AppWidgetProvider() {
    /**
     * Set only in onUpdate; loadImage reads it to resolve the grey tint colour, so it is still
     * null if fillShops runs before any onUpdate.
     */
    var mContext: Context? = null
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        mContext = context
        // Get all ids
        val thisWidget = ComponentName(context, ShopWidget::class.java)
        // Asks the manager for every id of this provider instead of using appWidgetIds, so every
        // placed instance is redrawn on each update.
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

        for (widgetId in allWidgetIds) {
            val remoteViews = RemoteViews(context.packageName, R.layout.shop_widget)
            remoteViews.setOnClickPendingIntent(R.id.baseLayout, HomeWidgetLaunchIntent.getActivity(context, MainActivity::class.java))
            // The same stored data is read for every widget, so all instances show identical
            // content.
            val widgetData = HomeWidgetPlugin.getData(context)
            val logged = widgetData?.getString("logged", "")
            var config = Gson().fromJson(
                    widgetData?.getString("shops", ""), WidgetConfig::class.java)
            // Gson yields null when the stored string is empty or missing; this placeholder has
            // empty lists, so checkWidgetConfig fails and a signed-in user sees the
            // configure-first message.
            if (config == null) {
                config = WidgetConfig(Error(0, ""), "", emptyList(), emptyList(), emptyList())
            }
            // Only the exact value "log" counts as signed in; a missing key gives "" and leads to
            // the sign-in prompt.
            if (logged == "log") {
                if (checkWidgetConfig(config)) {
                    showRemoteViews(true, remoteViews, context, widgetId, config)
                } else {
                    remoteViews.setTextViewText(R.id.info, "Debes configurar tus tiendas favoritas primero")
                    showRemoteViews(false, remoteViews, context, widgetId, config)
                }
            } else {
                remoteViews.setTextViewText(R.id.info, "Inicia sesión en la app para configurar tus tiendas favoritas")
                showRemoteViews(false, remoteViews, context, widgetId, config)
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

    private fun showRemoteViews(showShops: Boolean, remoteViews: RemoteViews, context: Context, widgetId: Int, config: WidgetConfig) {
        remoteViews.setViewVisibility(R.id.progressBar, View.GONE)
        if (showShops) {
            remoteViews.setViewVisibility(R.id.row1, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.row2, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.enter, View.GONE)
            remoteViews.setViewVisibility(R.id.info, View.GONE)
            fillShops(context, widgetId, remoteViews, config)
        } else {
            remoteViews.setViewVisibility(R.id.row1, View.GONE)
            remoteViews.setViewVisibility(R.id.row2, View.GONE)
            remoteViews.setViewVisibility(R.id.enter, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.info, View.VISIBLE)
            remoteViews.setOnClickPendingIntent(R.id.enter, HomeWidgetLaunchIntent.getActivity(context, MainActivity::class.java,
                    Uri.parse("shopWidget://login")))
        }
    }

    /**
     * Shops arrive in widget_config order, and index i fills slot shop(i+1); a shop that is
     * enabled but also listed in disabled_shops is still drawn, only greyed out.
     */
    fun fillShops(context: Context, widgetId: Int, remoteViews: RemoteViews, config: WidgetConfig) {
        val shops = config.getShopsObjectEnabled()
        // Hides all eight slots first so that only slots given a shop below become visible; with
        // three shops, for example, shop4 through shop8 stay hidden.
        resetViews(remoteViews)
        //NOTE: vamos a limitar el numero de tiendas en 8
        for (i in shops.indices) {
            val disabled = config.disabled_shops.contains(shops[i].cdTienda)
            // Indices above 7 match no branch, so a ninth or later shop gets no slot at all.
            when (i) {
                0 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop1, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop1, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                1 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop2, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop2, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                2 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop3, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop3, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                3 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop4, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop4, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                4 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop5, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop5, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                5 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop6, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop6, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                6 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop7, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop7, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
                7 -> {
                    loadImage(widgetId, shops[i], remoteViews, R.id.shop8, disabled)
                    remoteViews.setOnClickPendingIntent(R.id.shop8, pendingIntent(shops[i].dlURLEnlaceFormateado, context))
                }
            }
        }
    }

    /**
     * All slots use request code 0, but Android treats intents with different data URIs as
     * distinct, so each URL gets its own PendingIntent while slots with the same URL share one;
     * FLAG_UPDATE_CURRENT refreshes an existing match.
     */
    private fun pendingIntent(url: String, context: Context): PendingIntent {
        return PendingIntent.getActivity(
                context, 0, Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
        ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun resetViews(remoteViews: RemoteViews) {
        val shops = mutableListOf(
                R.id.shop1,
                R.id.shop2,
                R.id.shop3,
                R.id.shop4,
                R.id.shop5,
                R.id.shop6,
                R.id.shop7,
                R.id.shop8,
        )
        for (shop in shops) {
            remoteViews.setViewVisibility(shop, View.GONE)
        }
    }

    /**
     * Makes the slot visible, then sets its background and tint through RemoteViews calls that
     * name the view method as a string.
     */
    private fun loadImage(widgetId: Int, shop: Shop, remoteViews: RemoteViews, shopView: Int, disabled: Boolean) {
        remoteViews.setViewVisibility(shopView, View.VISIBLE)
        val background = GradientDrawable()
        background.cornerRadius = 16F
        if (disabled) {
            // Disabled shops get the grey background and a grey colour filter; if mContext is null
            // the filter step is skipped and only the background changes.
            remoteViews.setInt(shopView, "setBackgroundResource", R.drawable.widget_background_gray)
            if (mContext != null) remoteViews.setInt(shopView, "setColorFilter", ContextCompat.getColor(mContext!!, R.color.grey_medium_alpha))
        } else {
            remoteViews.setInt(shopView, "setBackgroundResource", R.drawable.widget_background_white)
            // A fully transparent white filter leaves the logo untinted, replacing any grey filter
            // this slot had.
            remoteViews.setInt(shopView, "setColorFilter", getColorWithAlpha(Color.WHITE, 0F))
        }
        // Picasso loads the logo asynchronously and pushes it into the view of this widget id once
        // ready, so the image can appear after updateAppWidget has already run.
        Picasso.get().load(shop.dlURLLogo).into(remoteViews, shopView, intArrayOf(widgetId))
    }

    /**
     * Scales only the alpha channel: for Color.WHITE (alpha 255) and ratio 0 the result is
     * 0x00FFFFFF, and ratio 0.5 gives alpha round(127.5) = 128.
     */
    private fun getColorWithAlpha(color: Int, ratio: Float): Int {
        return Color.argb((Color.alpha(color) * ratio).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * True when at least one id in widget_config matches a shop's cdTienda; disabled_shops plays
     * no part in this check.
     */
    private fun checkWidgetConfig(config: WidgetConfig): Boolean {
        return config.getShopsObjectEnabled().isNotEmpty()
    }

}
