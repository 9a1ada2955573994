/*
 * Converts push SDK model objects (devices, topics, pushes, buttons and actions) into string-keyed
 * maps and JSON text, leaving out keys whose source value is null. mapFromPush builds one
 * JSONObject, nests the action through mapFromAction and each button through mapFromPushButtons
 * (which calls mapFromAction again), stores each nested object as its own JSON string, and finally
 * wraps the whole push as a single string under the "callbackgetPush" key. mapFromDevice and
 * topicToMap likewise wrap their output under a caller-chosen key, with listFromTopicArray feeding
 * topicToMap. A JSONException is printed and the partly built result is still returned, and no
 * state is shared between calls.
 */
package com.oblazo.oblazo_flutter_plugin.utils

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.models.ExternalApp
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushButton
import com.oblazo.android.push.models.Topic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED_PARAMETER")
object PushParse {
    /**
     * Sole key of the map that mapFromPush returns, so the receiver finds the whole push under
     * this one name.
     */
    private const val CALLBACK_GET_PUSH = "callbackgetPush"
    /**
     * Builds a one-entry map, e.g. ("token", "abc") gives {token=abc}.
     */
    fun stringToMap(key: String, value: String): MutableMap<*, *>? {
        val map: MutableMap<String, String> = HashMap()
        map[key] = value
        return map
    }

    /**
     * Wraps a topic list, such as the one from listFromTopicArray, under a single key.
     */
    fun topicToMap(key: String, value: ArrayList<MutableMap<*, *>>): MutableMap<*, *>? {
        val result: MutableMap<String, Any> = HashMap()
        result[key] = value
        return result
    }

    fun mapFromDevice(device: Device, key: String): Map<String, Map<*, *>?>? {
        val map: MutableMap<String, String> = HashMap()
        // "enable" is always present as "true" or "false", while every other device key appears
        // only when its field is non-null.
        map["enable"] = device.enabled.toString()
        device.deviceId?.also { map["deviceId"] = it }
        device.pushToken?.also { map["pushToken"] = it }
        device.platform?.also { map["platform"] = it }
        device.version?.also { map["version"] = it }
        device.productName?.also { map["productName"] = it }
        device.productVersion?.also { map["productVersion"] = it }
        device.osName?.also { map["osName"] = it }
        device.osVersion?.also { map["osVersion"] = it }
        device.deviceBrand?.also { map["deviceBrand"] = it }
        device.deviceModel?.also { map["deviceModel"] = it }
        device.operator?.also { map["operator"] = it }
        device.deviceType?.also { map["deviceType"] = it }
        device.appVersion?.also { map["appVersion"] = it }
        device.locale?.also { map["locale"] = it }
        device.timeZone?.also { map["timeZone"] = it }
        // The time offset goes through toInt() before toString, so the stored text is in integer
        // form.
        device.timeOffset?.also { map["timeOffset"] = it.toInt().toString() }
        device.externalCode?.also { map["externalCode"] = it.toString() }
        device.externalApps?.also {
            // External apps are kept as JSON array text inside this string map, so the receiver
            // has to parse that value a second time.
            map["externalApps"] = jsonArrayFromExternalApps(it).toString()
        }
        // The outer map holds exactly one entry: the caller's key mapped to the device fields.
        val result: MutableMap<String, Map<*, *>> = HashMap()
        result[key] = map

        return result
    }

    /**
     * Every element becomes one JSONObject, nulls included: a null entry yields {}, the id is
     * stored as text and androidCode is stored under "code".
     */
    fun jsonArrayFromExternalApps(externalApps: Array<out ExternalApp?>): JSONArray {
        val result = JSONArray()
        try {
            for (externalApp in externalApps) {
                val map: MutableMap<String, String> = HashMap()
                externalApp?.let { map["id"] = it.id.toString() }
                externalApp?.name?.let { map["name"] = it }
                externalApp?.androidCode?.let { map["code"] = it }
                result.put(JSONObject(map))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns an empty array for null or empty input. If getString throws partway through, the
     * partly filled array comes back with the remaining slots null, because topicCodes is assigned
     * before the loop.
     */
    fun parseTopicArray(params: JSONArray?): Array<String?> {
        var topicCodes = arrayOf<String?>()
        try {
            params?.let {
                if (it.length() > 0) {
                    topicCodes = arrayOfNulls(it.length())
                    for (a in 0 until it.length()) {
                        topicCodes[a] = it.getString(a)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return topicCodes
    }

    fun mapFromTopic(topic: Topic): MutableMap<*, *> {
        val map: MutableMap<String, String> = HashMap()
        try {
            topic.code?.let {
                map["code"] = it
            }
            topic.name?.let {
                map["name"] = it
            }
            // "visible" and "subscribed" are always written as "true" or "false", whereas code,
            // name and parentCode are written only when non-null.
            map["visible"] = topic.isVisible.toString()
            map["subscribed"] = topic.isSubscribed.toString()
            topic.parentCode?.let {
                map["parentCode"] = it
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * Keeps the input order, so index i of the list maps topics[i].
     */
    fun listFromTopicArray(topics: Array<Topic>): ArrayList<MutableMap<*, *>> {
        val arrayToReturn = ArrayList<MutableMap<*, *>>()
        topics.forEach {
            arrayToReturn.add(mapFromTopic(it))
        }
        return arrayToReturn
    }


    fun mapFromPush(push: Push): Map<*, *> {
        val jsonObj = JSONObject()
        try {
            // The push id is written twice, under "id" and under "pushId", both as text.
            jsonObj.put("id", push.id.toString())
            jsonObj.put("pushId", push.id.toString())
            push.appKey?.also { jsonObj.put("appKey", it) }
            push.title?.also { jsonObj.put("title", it) }
            push.body?.also { jsonObj.put("body", it) }
            push.icon?.also { jsonObj.put("icon", it) }
            push.image?.also { jsonObj.put("image", it) }
            push.gif?.also { jsonObj.put("gif", it.toString()) }
            push.layout?.also { jsonObj.put("layout", it.toString()) }
            push.data?.also { jsonObj.put("data", it) }
            jsonObj.put("silent", push.silent.toString())
            // The action is stored as a JSON string, not as a nested object, so its quotes are
            // escaped inside the outer JSON.
            push.action?.also { jsonObj.put("action", mapFromAction(it).toString()) }
            push.securedData?.also { jsonObj.put("securedData", it) }
            push.sendingId?.also { jsonObj.put("sendingId", it) }
            push.campaignId?.also { jsonObj.put("campaignId", it) }
            // applicationId is stored as an Int and SendEventAck as its raw value; the other
            // fields are stored as strings.
            push.applicationId?.also { jsonObj.put("applicationId", it.toInt()) }
            jsonObj.put("SendEventAck", push.sendEventAck)
            val buttons = push.buttons
            if (buttons != null) {
                val buttonsArray = ArrayList<JSONObject>()
                for (a in 0 until buttons.size) {
                    buttonsArray.add(mapFromPushButtons(buttons[a]))
                }
                // The list's own toString joins each object with ", ", so two buttons give
                // "[{"label":"A"}, {"label":"B"}]" stored as a single string.
                jsonObj.put("buttons", buttonsArray.toString())
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val result: MutableMap<String, String> = HashMap()
        // The push is serialized to text here, after any caught exception, so a partial object is
        // still delivered.
        result[CALLBACK_GET_PUSH] = jsonObj.toString()

        return result
    }

    fun mapFromAction(pushAction: CoreAction): JSONObject {
        val jsonObj = JSONObject()
        try {
            // "destroy" is always present, and the other action fields are stored only when
            // non-null.
            jsonObj.put("destroy", pushAction.isDestroy.toString())
            pushAction.topics?.also { jsonObj.put("topics", it.toString()) }
            pushAction.type?.also { jsonObj.put("type", it.toString()) }
            pushAction.app?.also { jsonObj.put("app", it) }
            pushAction.url?.also { jsonObj.put("url", it) }
            pushAction.call?.also { jsonObj.put("call", it) }
            pushAction.market?.also { jsonObj.put("market", it) }
            pushAction.share?.also { jsonObj.put("share", it) }
            pushAction.webview?.also { jsonObj.put("webview", it) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    fun mapFromPushButtons(pushButton: PushButton): JSONObject {
        val jsonObj = JSONObject()
        try {
            pushButton.label?.also { jsonObj.put("label", it) }
            pushButton.action?.also {
                jsonObj.put(
                    "action",
                    mapFromAction(it).toString()
                )
            }
            // The elvis operator binds tighter than ">", so null topics count as size 0 and the
            // "topics" key is written only for a non-empty list.
            if (pushButton.topics?.size ?: 0 > 0) {
                pushButton.topics?.also { jsonObj.put("topics", it.toString()) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }
}
