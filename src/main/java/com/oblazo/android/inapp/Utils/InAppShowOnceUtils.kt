/*
 * Tracks how often each in-app message has been shown, in a JSON array kept in preferences with
 * one InAppShowOnce entry per inApp id. isShowOnce decides whether a show limit applies and then
 * calls isWasShown. isWasShown rebuilds the stored array with the current inApp's count raised or
 * its expired entry dropped, saves it, and reports through one callback method. updateInAppExpired
 * strips every entry whose expiry date has passed. Dates are written and parsed as
 * yyyy-MM-dd'T'HH:mm:ss text in the device's default time zone.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.commons.utils.PreferenceUtils
import com.oblazo.android.inapp.callbacks.InAppWasShownCallback
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppShowOnce
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InAppShowOnceUtils {

    /**
     * Milliseconds added to the current time to give a new entry's expiry when the inApp has no
     * expiredDate.
     */
    const val ONE_MONTH = 2419200000L
    const val ONE_WEEK = 604800000L
    /**
     * Validate if the inApp was shown one or more times, depending on the show once preferences
     * @param context:
     * @param inApp:
     * @param callback: Callback to send the response
     */
    fun isShowOnce(context: Context, inApp: InApp, callback: InAppWasShownCallback) {
        // This writes into the inApp's properties, so a show-once inApp gets a limit of one show
        // whatever count was configured. A limit of zero or less skips tracking and succeeds at
        // once.
        if (inApp.isShowOnce){
            inApp.properties.numberOfShows = 1
        }
        if (inApp.properties.numberOfShows > 0) {
            isWasShown(context, inApp, callback)
        }
        else{
            callback.onSuccess()
        }
    }

    /**
     * Validate if the inApp was shown one or more times, depending on the show once preferences
     * @param context:
     * @param inApp:
     * @param callback: Callback to send the response
     */
    fun isWasShown(context: Context, inApp: InApp, callback: InAppWasShownCallback) {
        val FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        val sdf = SimpleDateFormat(FORMAT, Locale.US)
        try {

            val inAppShowOnceStr: String? = PreferenceUtils.getInAppShowOnce(context)
            var inAppShowOnceArray = InAppUtils.convertToJSONArray(inAppShowOnceStr)
            val newInAppShowOnceArray = JSONArray()
            val numberOfShows = if (inApp.properties.numberOfShows > 0) inApp.properties.numberOfShows else 1

            var found : Boolean ? = false
            var expired : Boolean ? = false
            if (inAppShowOnceArray != null){
                for (i in 0 until inAppShowOnceArray.length()) {
                    var element: String = inAppShowOnceArray.getString(i)
                    var removeElement = false
                    val entry = InAppShowOnce(element)
                    if (entry.inAppId == inApp.inAppId.toString()){
                        found = true
                        if (entry.timesShowed != null){
                            val auxTimesShowed = entry.timesShowed!!.toInt()
                            val expiredDateAux = sdf.parse(entry.expiredDate)
                            val now = Date()
                            // Expiry is checked before the count: a past expiredDate removes the
                            // entry and reports didExpired even if the limit was reached.
                            if (now.after(expiredDateAux)){
                                //Remove from the list
                                expired = true
                                removeElement = true
                            } else{
                                // Example: with numberOfShows 3 and a stored count of 2, the count
                                // becomes 3 and the show succeeds. The next call finds 3 >= 3,
                                // reports didShowMoreThanOnce and returns before saving anything.
                                if (auxTimesShowed >= numberOfShows) {
                                    callback.didShowMoreThanOnce()
                                    return
                                }
                                else{
                                    entry.timesShowed = auxTimesShowed + 1
                                    element = entry.toString()
                                }
                            }
                        }
                    }
                    // Entries of other inApps, and a matching entry with no timesShowed, are
                    // copied unchanged; empty strings are dropped.
                    if (element != "" && !removeElement){
                        newInAppShowOnceArray.put(element)
                    }
                }
            }
            // This branch runs only when a matching entry exists. It saves the rebuilt array and
            // returns, so the final onSuccess is not called a second time.
            if (found != null && found){
                PreferenceUtils.setInAppShowOnce(context, newInAppShowOnceArray.toString())
                if (expired != null && expired){
                    callback.didExpired()
                }
                else{
                    callback.onSuccess()
                }
                return
            }
            else{
                val currentTimeAux = sdf.format(System.currentTimeMillis())
                // The first show is stored with a count of 1, using the inApp's own dates when
                // present and otherwise now and now plus ONE_MONTH.
                val currentTime = inApp.creationDate ?: currentTimeAux
                val endTimeAux = sdf.format(System.currentTimeMillis() + ONE_MONTH)
                val endTime = inApp.expiredDate ?: endTimeAux

                //Save into shared Preferences
                val entry = InAppShowOnce(inApp.inAppId.toString(), inApp.schema.code, currentTime, endTime, 1, null, null)
                if (inAppShowOnceArray == null) {
                    inAppShowOnceArray = JSONArray()
                }
                inAppShowOnceArray.put(JSONObject(entry.toString()))
                PreferenceUtils.setInAppShowOnce(context, inAppShowOnceArray.toString())
            }
        } catch (e: Exception) {
            // A missing or unparsable date or malformed JSON ends up here. The error is only
            // printed, and the inApp is still let through by onSuccess.
            e.printStackTrace()
        }
        callback.onSuccess()
    }

    fun updateInAppExpired(context: Context){
        val FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        val sdf = SimpleDateFormat(FORMAT, Locale.US)
        try {
            val inAppShowOnceStr: String? = PreferenceUtils.getInAppShowOnce(context)
            val inAppShowOnceArray = InAppUtils.convertToJSONArray(inAppShowOnceStr)
            val newInAppShowOnceArray = JSONArray()
            var expired: Boolean? = false
            if (inAppShowOnceArray != null) {
                for (i in 0 until inAppShowOnceArray.length()) {
                    val element: String? = inAppShowOnceArray.getString(i)
                    val entry = InAppShowOnce(element)
                    val expiredDateAux = sdf.parse(entry.expiredDate)
                    val now = Date()
                    // Each passed entry is left out. The array is rewritten only when at least one
                    // entry was removed, and any exception aborts the whole cleanup without
                    // saving.
                    if (now.after(expiredDateAux)) {
                        expired = true
                    }
                    else {
                        newInAppShowOnceArray.put(element)
                    }
                }
            }
            if (expired != null && expired) {
                PreferenceUtils.setInAppShowOnce(context, newInAppShowOnceArray.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
