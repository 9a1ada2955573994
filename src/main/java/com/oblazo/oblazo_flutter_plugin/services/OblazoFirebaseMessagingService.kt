/*
 * Extends the library's Firebase messaging service. After the base processing, it forwards each
 * message's data to the plugin listener and stores the push token again on refresh. It also shows
 * notifications through FTPushNotification, so their taps are built by FTOblazoIntentUtils.
 */
package com.oblazo.oblazo_flutter_plugin.services

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.services.FirebaseMessagingService
import com.oblazo.android.push.utils.FirebaseUtils
import com.oblazo.oblazo_flutter_plugin.OblazoFlutterPlugin
import com.oblazo.oblazo_flutter_plugin.activities_ind.FTPushNotification
import org.json.JSONObject

open class OblazoFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        fun settingPushToken(context: Context) {
            FirebaseUtils.setPushToken(context)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val dataArrayMap = message.data
        // The string-to-string data map becomes a flat JSON object. If no listener is registered,
        // it is dropped.
        val jsonObject = JSONObject(dataArrayMap)

        OblazoFlutterPlugin.oblazoInterface?.onOblazoMessageReceived(this, jsonObject)
    }

    override fun onNewToken(refreshedToken: String) {
        // The token is stored before the base class sees the refreshed value.
        settingPushToken(this)
        super.onNewToken(refreshedToken)
    }

    override fun showNotification(context: Context?, push: Push?) {
        // If the context or the push is null, nothing is shown.
        if (context != null && push != null) {
            FTPushNotification(push).showNotification(context)
        }
    }
}
