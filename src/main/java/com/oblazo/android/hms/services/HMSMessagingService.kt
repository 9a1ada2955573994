/*
 * Receives Huawei push events: refreshed tokens are registered and saved, and data messages become
 * notifications. onMessageReceived parses the message data as JSON into a Push. Only when the
 * push's appKey equals the app key stored in preferences does it start a coroutine on the IO
 * dispatcher. That coroutine downloads the push image through getImage when one is given, stores
 * it in the image field, then hands the push to HMSServiceUtils.showNotification. Token errors and
 * image download failures are only written to the log.
 */
package com.oblazo.android.hms.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.Push
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.PreferenceUtils
import com.oblazo.android.hms.utils.HMSServiceUtils
import com.oblazo.android.hms.utils.HMSUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

open class HMSMessagingService : HmsMessageService(){

    private val TAG = "[IND]HMSMessaging"
    /**
     * Last push parsed by onMessageReceived. The coroutine captures a local reference to it, so a
     * later message replacing this field does not change which push that coroutine shows.
     */
    var newPush: Push? = null
    /**
     * Bitmap fetched for the push being processed. It is reset to null before each push, so a push
     * without an image does not keep the previous bitmap.
     */
    var image : Bitmap? = null

    override fun onNewToken(refreshedToken: String?) {
        super.onNewToken(refreshedToken)
        android.util.Log.d(TAG, "Refreshed Huawei token: $refreshedToken")
        newToken(refreshedToken)
    }

    private fun newToken(refreshedToken: String?){
        // Registration happens only when no token is stored yet or the refreshed token differs from
        // the stored one; the same token again is only saved below.
        if (PreferenceUtils.getPushToken(applicationContext) == null || (refreshedToken != null && refreshedToken != PreferenceUtils.getPushToken(
                applicationContext))) {
            HMSUtils.registerPushToken(applicationContext, refreshedToken, -1)
        }
        PreferenceUtils.setPushToken(applicationContext, refreshedToken)
    }

    override fun onTokenError(ex: Exception?) {
        super.onTokenError(ex)
        Log(TAG, applicationContext).e(TAG + ex?.localizedMessage).writeLog()
    }

    override fun onMessageReceived(newRemoteMessage: RemoteMessage?) {

        val log = Log(TAG, applicationContext)
        // A null message, or one whose data is null, is ignored.
        newRemoteMessage?.let {
            log.d("From: ${newRemoteMessage.from} To: ${newRemoteMessage.to}".trimIndent())
                .writeLog()
            it.data?.let {
                // A JSONException from reading the data or building the Push is printed and the
                // message is dropped without a notification.
                try {
                    val data = JSONObject(it)
                    log.i("Data: ${data.toString(4)}").writeLog()
                    newPush = Push(applicationContext, data)

                    if (newPush != null) {
                        val push: Push = newPush!!
                        log.d("appKey: ${push.appKey}").writeLog()
                        // A push whose appKey is null or differs from the stored key is dropped
                        // with no notification.
                        if (push.appKey != null && push.appKey == PreferenceUtils.getAppKey(
                                applicationContext
                            )
                        ) {
                            // The download is blocking network I/O, so it runs off the main
                            // thread. Awaiting the async result means the image is set before the
                            // notification is shown.
                            GlobalScope.launch(Dispatchers.IO) {
                                image = null
                                if (push.image != null){
                                    val job: Deferred<Bitmap?> = GlobalScope.async {
                                        getImage(push.image, log)
                                    }
                                    image = job.await()
                                }

                                push.let { push ->
                                    HMSServiceUtils.showNotification(applicationContext, push)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Load image given an URL
     * @param {*} url url of the image
     * @param {*} log Log
     */
    suspend fun getImage(
        url: String?,
        log: Log
    ) : Bitmap? {
        var bitmap: Bitmap? = null

        if (url != null) {
            try {
                // use closes the stream even when decoding throws. decodeStream returns null for
                // data it cannot decode, so a URL that is not an image yields null without an
                // error.
                bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                // Any failure, such as a malformed URL or a network error, is logged as a push
                // reception error and null is returned. If logging itself throws, that second
                // exception's message is logged instead.
                try {
                    log.e(
                        ErrorUtils.pushError(
                            ErrorCode.PUSH_RECEPTION_ERROR.errorId,
                            e.localizedMessage
                        )
                    )
                        .writeLog()
                } catch (ignore: Exception) {
                    log.e(
                        ErrorUtils.pushError(
                            ErrorCode.PUSH_RECEPTION_ERROR.errorId,
                            ignore.localizedMessage
                        )
                    )
                        .writeLog()
                }
            }
        }
        return bitmap
    }

}
