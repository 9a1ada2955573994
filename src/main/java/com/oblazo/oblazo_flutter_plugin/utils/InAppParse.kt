/*
 * Converts the SDK's in-app message models and errors into plain maps and JSON that a Flutter
 * MethodChannel can carry, with one exception: parseTopicArray reads topic codes in the other
 * direction. inAppToMap(InApp) builds nested maps from the properties, schema, show and filter
 * helpers and wraps them under a callback key, while the smaller builders wrap a single code,
 * action or show time the same way. Action objects and filter collections are turned into JSON
 * text strings, not nested maps. Optional fields are left out, never stored as null. The object
 * holds no mutable state, so every call builds fresh maps and calls may come in any order.
 */
package com.oblazo.oblazo_flutter_plugin.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppFilters
import com.oblazo.android.inapp.models.InAppProperties
import com.oblazo.android.inapp.models.InAppSchema
import com.oblazo.android.inapp.models.InAppShow

import io.flutter.plugin.common.MethodChannel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Key names that the map builders below share for their outer and inner entries.
 */
object InAppParse {

    private const val INAPP_CODE = "inAppCode"
    private const val SHOWTIME = "showtime"
    private const val ACTION_POPUP = "popUpAction"
    private const val CALLBACK_GET_INAPP = "callbackGetInApp"
    private const val CALLBACK_SHOWTIME_FINISHED = "callbackShowTimeFinished"

    /**
     * Nests the optional code one level down under the caller's key; for example key "k" and code
     * "A1" give {k: {inAppCode: "A1"}}, and a null code gives {k: {}}.
     */
    fun inAppToMap(key: String, inAppcode: String?): Map<*, *> {
        val map = HashMap<String, Any?>()
        inAppcode?.let {
            map[INAPP_CODE] = it
        }
        return HashMap<String, Any?>().apply {
            put(key, map)
        }
    }

    fun popUpActionToMap(action: String): Map<*, *> {
        return HashMap<String, Any?>().apply {
            put(ACTION_POPUP, action)
        }
    }

    /**
     * Builds the callback payload for a finished show time; code "X" and time 5 give
     * {callbackShowTimeFinished: {showtime: 5, inAppCode: "X"}}.
     */
    fun inAppShowTimeFinishedToMap(inAppcode: String?, time: Int): Map<*, *> {
        val map = HashMap<String, Any?>()
        map[SHOWTIME] = time
        inAppcode?.let {
            map[INAPP_CODE] = it
        }
        return HashMap<String, Any?>().apply {
            put(CALLBACK_SHOWTIME_FINISHED, map)
        }
    }

    /**
     * Combines all in-app fields into one map and wraps it under callbackGetInApp; each optional
     * sub-object is converted by its own helper and left out when null.
     */
    fun inAppToMap(inApp: InApp): Map<*, *> {
        val map = HashMap<String, Any?>()

        map["inAppId"] = inApp.inAppId
        map["lastVersionId"] = inApp.lastVersionId
        map["showOnce"] = inApp.isShowOnce
        inApp.cacheTtl?.let {
            map["cacheTtl"] = it
        }
        map["version"] = inApp.version
        inApp.customData?.let {
            map["customData"] = it
        }
        inApp.creationDate?.let {
            map["creationDate"] = it
        }
        inApp.expiredDate?.let {
            map["expiredDate"] = it
        }

        inApp.properties?.let {
            map["properties"] = inAppPropertiesToMap(it)
        }

        inApp.schema?.let {
            map["schema"] = inAppSchemaToMap(it)
        }

        inApp.inAppShow?.let {
            map["inAppShow"] = inAppShowToMap(it)
        }

        inApp.filters?.let {
            map["filters"] = inAppFiltersToMap(it)
        }

        inApp.name?.let {
            map["name"] = it
        }

        return HashMap<String, Any?>().apply {
            put(CALLBACK_GET_INAPP, map)
        }
    }

    /**
     * The single try covers every step, so a JSONException thrown while stringifying one field
     * ends the conversion and returns only the entries added before it.
     */
    fun inAppFiltersToMap(inAppfilters: InAppFilters): Map<*, *> {
        val map = HashMap<String, Any?>()

        try {
            inAppfilters.platforms?.let {
                map["platforms"] = it
            }

            inAppfilters.areas?.let {
                // Empty area collections are left out, so a missing "areas" key covers both the
                // null and the empty case.
                if (it.size > 0) {
                    map["areas"] = it.toString()
                }
            }

            inAppfilters.audience?.let {
                map["audience"] = it.toString()
            }

            inAppfilters.topics?.let {
                // Topics are kept only when their JSON form has at least one entry.
                if (it.toJSON().length() > 0) {
                    map["topics"] = it.toString()
                }
            }

            inAppfilters.externalApps?.let {
                map["externalApps"] = it.toString()
            }

            inAppfilters.deviceCodes?.let {
                map["deviceCodes"] = it.toString()
            }

            map["deviceCodesActive"] = inAppfilters.deviceCodesActive

            inAppfilters.deviceTypes?.let {
                map["deviceTypes"] = it.toString()
            }

            inAppfilters.browserTypes?.let {
                map["browserTypes"] = it.toString()
            }
            map["activePushDevices"] = inAppfilters.activePushDevices
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }

    fun inAppPropertiesToMap(inAppProperties: InAppProperties): Map<*, *> {
        val map = HashMap<String, Any?>()

        // The action is stored as the text of its JSON object, not as a nested map.
        inAppProperties.action?.let {
            map["action"] = "${inAppActionToMap(it)}"
        }

        inAppProperties.contentUrl?.let {
            map["contentUrl"] = it
        }
        // These counters and the dismiss flag are always written, even when the optional fields
        // above are missing.
        map["showTime"] = inAppProperties.showTime
        map["numberOfShows"] = inAppProperties.numberOfShows
        map["numberOfClicks"] = inAppProperties.numberOfClicks
        map["dismissForever"] = inAppProperties.dismissForever

        return map
    }

    fun inAppShowToMap(inAppShow: InAppShow): Map<*, *> {
        val map = HashMap<String, Any?>()

        try {
            map["timesShowed"] = inAppShow.timesShowed
            map["timesClicked"] = inAppShow.timesClicked
            map["wasDismissed"] = inAppShow.wasDismissed
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }

    fun inAppSchemaToMap(inAppSchema: InAppSchema): Map<*, *> {
        val map = HashMap<String, Any?>()
        map["width"] = inAppSchema.width

        inAppSchema.code?.let {
            map["code"] = it
        }

        map["height"] = inAppSchema.height

        return map
    }

    /**
     * Delegates to mapFromAction, so in-app and push actions share one JSON layout.
     */
    fun inAppActionToMap(inAppAction: CoreAction): JSONObject {
        return mapFromAction(inAppAction)
    }

    fun topicToMap(key: String, value: String): Map<*, *> {
        val map = HashMap<String, Any?>()
        map[key] = value
        return map
    }

    /**
     * Returns an empty array for null or empty input. The array is sized before the loop, so a
     * JSONException partway through keeps its full length and leaves the slots after the failing
     * index null.
     */
    fun parseTopicArray(params: JSONArray?): Array<String?> {
        var topicCodes = arrayOf<String?>()
        params?.let {
            try {
                if (params.length() > 0) {
                    topicCodes = arrayOfNulls(params.length())
                    for (index in 0 until params.length()) {
                        topicCodes[index] = params.getString(index)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return topicCodes
    }

    /**
     * Every present action field becomes a string entry; destroy is always written as "true" or
     * "false", and type and topics are converted with toString.
     */
    fun mapFromAction(pushAction: CoreAction): JSONObject {
        val map = JSONObject()

        try {
            pushAction.apply {

                map.put("destroy", "$isDestroy")
                topics?.let {
                    map.put("topics", it.toString())
                }
                type?.let {
                    map.put("type", "$it")
                }
                app?.let {
                    map.put("app", it)
                }
                url?.let {
                    map.put("url", it)
                }
                call?.let {
                    map.put("call", it)
                }
                market?.let {
                    map.put("market", it)
                }
                share?.let {
                    map.put("share", it)
                }
                webview?.let {
                    map.put("webview", it)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }

    /**
     * Function to send the error by MethodChannel to Flutter
     * @param context: Context
     * @param errorModel: ErrorModel object with the error data
     * @param result: MethodChannel.Result Flutter, to send the result
     */
    fun mapInAppError(context: Context?, errorModel: InAppErrorModel?, result: MethodChannel.Result) {
        context?.let {
            ContextCompat.getMainExecutor(it).execute {
                errorModel?.errorCode?.name?.let { errorCode ->
                    result.error(errorCode, errorModel.errorMessage.errorMessage, null)
                }
            }
        }
    }

    /**
     * Function to send the error by MethodChannel to Flutter
     * @param context: Context
     * @param errorModel: ErrorModel object with the error data
     * @param result: MethodChannel.Result Flutter, to send the result
     */
    fun mapError(context: Context?, errorModel: ErrorModel?, result: MethodChannel.Result) {
        context?.let {
            ContextCompat.getMainExecutor(it).execute {
                errorModel?.errorCode?.name?.let { errorCode ->
                    result.error(errorCode, errorModel.errorMessage.errorMessage, null)
                }
            }
        }
    }
}
