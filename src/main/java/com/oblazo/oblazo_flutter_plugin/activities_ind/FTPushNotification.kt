/*
 * Shows a push notification whose tap intents come from FTOblazoIntentUtils. showNotification
 * stores the context before calling the base class, because getIntent takes no context parameter.
 */
package com.oblazo.oblazo_flutter_plugin.activities_ind

import android.app.PendingIntent
import android.content.Context
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushAction
import com.oblazo.android.push.models.PushNotification
import com.oblazo.oblazo_flutter_plugin.utils.FTOblazoIntentUtils

/**
 * Notification whose tap intents are built by FTOblazoIntentUtils rather than the base class.
 */
class FTPushNotification(push: Push) : PushNotification(push) {
    /**
     * Stays null until showNotification runs. Until then, getIntent passes null and gets no
     * PendingIntent.
     */
    var context: Context? = null

    override fun showNotification(context: Context) {
        this.context = context
        super.showNotification(context)
    }

    override fun getIntent(action: PushAction?, clickedButton: Int): PendingIntent? {
        return FTOblazoIntentUtils.getIntent(context, getPush(), action, clickedButton)
    }
}
