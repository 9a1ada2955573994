package es.teldanor.travel

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import es.antonborri.home_widget.HomeWidgetBackgroundIntent
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetPlugin

/**
 * Implementation of App Widget functionality.
 */
class BalanceWidget : AppWidgetProvider() {
    val REFRESH_KEY = "REFRESH_KEY"
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Sends the same background URI that the update button uses, as soon as the first instance
        // is placed.
        HomeWidgetBackgroundIntent.getBroadcast(context, Uri.parse("BalanceWidget://updateClick")).send()
        Log.w("Schedule", "OnEnabled called")
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        // Rereads all ids of this provider from the manager, so every instance is redrawn, not
        // only the ids passed in.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, BalanceWidget::class.java))
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.balance_widget).apply {
                setOnClickPendingIntent(R.id.mLinearLayout, HomeWidgetLaunchIntent.getActivity(context, MainActivity::class.java))
                setOnClickPendingIntent(R.id.updateButton, HomeWidgetBackgroundIntent.getBroadcast(context, Uri.parse("BalanceWidget://updateClick")))
                val data = context?.let { HomeWidgetPlugin.getData(it) }
                val points = data?.getString("balance", null)
                val logged = data?.getString("logged", null)
                points.also {
                    if (it != null) {
                        Log.d("POINTS ->", it)
                    }
                }
                // The balance is shown only when "balance" is non-empty and "logged" equals
                // exactly "log"; for example, balance "120" with logged null shows the not-logged
                // text. The progress bar is hidden in both branches.
                if (points.isNullOrEmpty() || logged!="log") {
                    setViewVisibility(R.id.progressBar, View.GONE)
                    setViewVisibility(R.id.pointsLayout, View.GONE)
                    setViewVisibility(R.id.notLoggedText, View.VISIBLE)

                }
                else {
                    Log.d("POINTS ->", "POINTS NOT NULL")
                    setViewVisibility(R.id.progressBar, View.GONE)
                    setViewVisibility(R.id.pointsLayout, View.VISIBLE)
                    setViewVisibility(R.id.notLoggedText, View.GONE)
                    setTextViewText(R.id.pointsTextView, points)
                }
            }

            // Each instance gets its own RemoteViews built in this loop.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
