/*
 * Converts inbox counters, pages of notifications, pushes, categories, buttons and errors from the
 * inbox SDK into maps and JSON for a Flutter MethodChannel. mapFromInbox is the widest entry
 * point: it turns each notification into JSON text through mapArrayFromInboxNotifications, which
 * in turn uses mapFromPush, mapFromCategory, mapFromAction and mapFromPushButtons for the nested
 * parts. Nearly every value, counts and flags included, is sent as a string, and nested objects
 * are sent as JSON text rather than as nested maps. The object keeps no state, so its functions
 * can be called in any order.
 */
package com.oblazo.oblazo_flutter_plugin.utils

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.models.InboxCategory
import com.oblazo.android.inbox.models.InboxCounters
import com.oblazo.android.inbox.models.InboxNotification
import com.oblazo.android.inbox.models.InboxPush
import com.oblazo.android.inbox.models.InboxPushButton

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object InboxParse {

    private const val CALLBACK_GET_MESSAGE_COUNT = "callbackGetMessageCount"
    private const val ACTION_ERROR = "error"

    /**
     * Every counter is turned into a string; for example click 5 becomes "5". A null inboxCounters
     * still yields {callbackGetMessageCount: {}}.
     */
    fun mapFromMessagesCount(inboxCounters: InboxCounters?): Map<String, Map<*, *>> {
        val map = HashMap<String, Any?>()

        try {
            inboxCounters?.let {
                map["click"] = "${inboxCounters.click}"
            }
            inboxCounters?.let {
                map["sent"] = "${inboxCounters.sent}"
            }
            inboxCounters?.let {
                map["deleted"] = "${inboxCounters.deleted}"
            }

            // Unread fields go into the same flat map as the other counters; each is added only
            // when present.
            inboxCounters?.unread?.let {
               it.lastAccess?.let {
                    map["lastAccess"] = it.toString()
               }
               it.count?.let {
                   map["count"] = it.toString()
               }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return HashMap<String, Map<*, *>>().apply {
            put(CALLBACK_GET_MESSAGE_COUNT, map)
        }
    }

    /**
     * Page data is flattened to strings, with the page number stored under "numPage". The
     * notification lists are written as the text of a JSON array, and newNotifications is added
     * only when it is given.
     */
    fun mapFromInbox(inbox: Inbox, newNotifications: ArrayList<InboxNotification>?): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            inbox.lastAccess?.let {
                map["lastAccess"] = it.toString()
            }
            map["count"] = "${inbox.count}"
            map["pageSize"] = "${inbox.pageSize}"
            map["numPage"] = "${inbox.page}"

            inbox.notifications?.let {
                map["notifications"] = mapArrayFromInboxNotifications(it)
                    .toString()
            }

            newNotifications?.let {
                map["newNotifications"] = mapArrayFromInboxNotifications(it).toString()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * Each element of the returned array is a notification's JSON text, not a JSONObject, so the
     * array holds strings. The try wraps the whole loop, so a JSONException stops at the failing
     * notification and keeps the ones already added.
     */
    fun mapArrayFromInboxNotifications(inboxNotifications: ArrayList<InboxNotification>?): JSONArray {
        val array = JSONArray()
        inboxNotifications?.let {
            try {
                it.forEach {
                    val notificationJson = JSONObject()
                    it.id?.let {
                        notificationJson.put("id", it)
                    }

                    it.sentAt?.let {
                        notificationJson.put("sentAt", it.toString())
                    }

                    it.status?.let {
                        notificationJson.put("status", it.toString())
                    }

                    // sendingId and campaignId are always written through string templates, so a
                    // null value becomes the text "null".
                    notificationJson.put("sendingId", "${it.sendingId}")
                    notificationJson.put("campaignId", "${it.campaignId}")
                    it.message?.let {
                        notificationJson.put("message", mapFromPush(it).toString())
                    }
                    it.category?.let {
                        notificationJson.put("category", mapFromCategory(it).toString())
                    }

                    array.put(notificationJson.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return array
    }

    /**
     * Produces {error: {CODE: message}}. The inner map stays empty when the model, its code or its
     * message is missing, so the "error" key is always present.
     */
    fun errorToMap(error: ErrorModel?): Map<*, *> {
        val map = HashMap<String, Any?>()
        val errorMap = HashMap<String, String>()
        error?.let {
            it.errorCode?.name?.let { errorCode ->
                it.errorMessage.errorMessage?.let { errorMessage ->
                    errorMap[errorCode] = errorMessage
                }
            }
        }
        map[ACTION_ERROR] = errorMap
        return map
    }

    /**
     * Holds the same fields as an element of mapArrayFromInboxNotifications, but returns them as a
     * map of strings instead of JSON text.
     */
    fun mapFromInboxNotification(inboxNotification: InboxNotification): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            inboxNotification.id?.let {
                map["id"] = it
            }
            inboxNotification.sentAt?.let {
                map["sentAt"] = it.toString()
            }
            inboxNotification.status?.let {
                map["status"] = it.toString()
            }
            map["sendingId"] = "${inboxNotification.sendingId}"
            map["campaignId"] = "${inboxNotification.campaignId}"
            inboxNotification.message?.let {
                map["message"] = mapFromPush(it)
                    .toString()
            }
            inboxNotification.category?.let {
                map["category"] = mapFromCategory(it).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * Every present category field is stored as a string; missing ones are left out.
     */
    fun mapFromCategory(category: InboxCategory): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            category.id?.let {
                map["id"] = "$it"
            }
            category.name?.let {
                map["name"] = it.toString()
            }
            category.code?.let {
                map["code"] = it.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    fun mapFromPush(push: InboxPush): JSONObject {
        val map = JSONObject()

        try {
            push.apply {
                // The push id is written under both "id" and "pushId", and a null id becomes the
                // text "null".
                map.put("id", "$id")
                map.put("pushId", "$id")

                push.appKey?.let {
                    map.put("appKey", it)
                }
                push.title?.let {
                    map.put("title", it)
                }
                push.body?.let {
                    map.put("body", it)
                }

                push.icon?.let {
                    map.put("icon", it)
                }

                push.image?.let {
                    map.put("image", it)
                }

                push.gif?.let {
                    map.put("gif", "$it")
                }

                push.layout?.let {
                    map.put("layout", "$it")
                }

                push.data?.let {
                    map.put("data", it)
                }

                // silent is always written, as "true" or "false".
                map.put("silent", "$silent")

                action?.let {
                    map.put("action", mapFromAction(it).toString())
                }

                securedData?.let {
                    map.put("securedData", it)
                }
                sendingId?.let {
                    map.put("sendingId", it)
                }

                campaignId?.let {
                    map.put("CampaignId", it)
                }

                buttons?.let {
                    // Each button becomes a map, JSONArray turns those maps into JSON objects, and
                    // the whole list is stored as one string.
                    map.put("buttons", JSONArray(it.map { button -> mapFromPushButtons(button) }).toString())
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }

    /**
     * Same layout as the in-app action mapping, with destroy always written and the other fields
     * only when present.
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
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }

    /**
     * The button action is stored as JSON text from mapFromAction, and topics are stored with
     * toString.
     */
    fun mapFromPushButtons(pushButton: InboxPushButton): Map<*, *> {
        val map = HashMap<String, Any?>()

        try {
            pushButton.label?.let {
                map["label"] = it
            }
            pushButton.action?.let {
                map["action"] = mapFromAction(it).toString()
            }
            pushButton.topics?.let {
                map["topics"] = it.toString()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }

    /**
     * Wraps one key and value in a new single-entry map.
     */
    fun stringToMap(key: String, value: String): Map<*, *> {
        val map = HashMap<String, Any?>()
        map[key] = value
        return map
    }
}
