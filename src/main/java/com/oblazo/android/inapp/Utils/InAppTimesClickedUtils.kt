/*
 * Counts clicks per in-app message in a separate JSON array in preferences, reusing InAppShowOnce
 * entries and their timesClicked field. isShouldBeShown creates the entry the first time an inApp
 * is checked, and afterwards compares the stored click count with the inApp's numberOfClicks.
 * addInAppNewClick raises that count. A click recorded before any isShouldBeShown call for that
 * inApp has no entry to raise, so nothing is stored.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.commons.utils.PreferenceUtils
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppShowOnce
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object InAppTimesClickedUtils {

    /**
     * It stores an add click to the SharePreferences
     * @param context
     * @param inApp: InApp
     */
    @Throws(JSONException::class)
    fun addInAppNewClick(context: Context, inApp: InApp) {

        val inAppTimesClickedStr: String? = PreferenceUtils.getInAppTimesClicked(context)
        val inAppTimesClickedArray = InAppUtils.convertToJSONArray(inAppTimesClickedStr)

        val newInAppTimesClickedArray = JSONArray()

        var found : Boolean ? = false
        if (inAppTimesClickedArray != null){
            for (i in 0 until inAppTimesClickedArray.length()) {
                var element: String = inAppTimesClickedArray.getString(i)
                val entry = InAppShowOnce(element)
                // Only an existing entry with a timesClicked value is incremented; other entries
                // are copied as they are. Nothing is saved when no entry matches.
                if (entry.inAppId == inApp.inAppId.toString()){
                    found = true
                    if (entry.timesClicked != null){
                        entry.timesClicked = entry.timesClicked!!.toInt() + 1
                        element = entry.toString()
                    }
                }
                if (element != ""){
                    newInAppTimesClickedArray.put(element)
                }
            }
        }
        if (found != null && found){
            PreferenceUtils.setInAppTimesClicked(context, newInAppTimesClickedArray.toString())
        }
    }

    /**
     * It validates if the inApp should be shown according to how many time it was clicked and the configured maxTime
     * @param context
     * @param inApp: InApp to be validated
     * @return Boolean
     */
    fun isShouldBeShown(context: Context, inApp: InApp) : Boolean {
        try {
            val inAppTimesClickedStr: String? = PreferenceUtils.getInAppTimesClicked(context)
            var inAppTimesClickedArray = InAppUtils.convertToJSONArray(inAppTimesClickedStr)
            val newInAppTimesClickedArray = JSONArray()
            // A numberOfClicks of zero or less gives a limit of 0, so only an entry with no
            // recorded clicks passes.
            val maxTime = if (inApp.properties.numberOfClicks > 0) inApp.properties.numberOfClicks else 0

            var found : Boolean ? = false
            if (inAppTimesClickedArray != null){
                for (i in 0 until inAppTimesClickedArray.length()) {
                    var element: String = inAppTimesClickedArray.getString(i)
                    val entry = InAppShowOnce(element)
                    if (entry.inAppId == inApp.inAppId.toString()){
                        found = true
                        if (entry.timesClicked != null){
                            val auxTimesClicked = entry.timesClicked!!.toInt()
                            // Example: with numberOfClicks 2, stored counts of 0 to 2 return true
                            // and 3 returns false. A true result returns before saving.
                            if (auxTimesClicked <= maxTime) {
                                return true
                            }
                            else{
                                element = entry.toString()
                            }
                        }
                    }
                    if (element != ""){
                        newInAppTimesClickedArray.put(element)
                    }
                }
            }
            // A matching entry that is over the limit, or that has no click count, ends here: the
            // array is written back and the inApp is refused.
            if (found != null && found){
                PreferenceUtils.setInAppTimesClicked(context, newInAppTimesClickedArray.toString())
                return false
            }
            else {
                //Save into shared Preferences
                val entry = InAppShowOnce(inApp.inAppId.toString(), inApp.schema.code, null, null, 0, 0, null)
                // The first check for an inApp appends a fresh entry and then falls through to
                // return true.
                if (inAppTimesClickedArray == null) {
                    inAppTimesClickedArray = JSONArray()
                }
                inAppTimesClickedArray.put(JSONObject(entry.toString()))
                PreferenceUtils.setInAppTimesClicked(context, inAppTimesClickedArray.toString())
            }
        } catch (e: Exception) {
            // On any exception the error is printed and the inApp is shown.
            e.printStackTrace()
        }
        return true
    }
}
