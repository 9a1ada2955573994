/*
 * Bridges Flutter method-channel calls to the Oblazo Inbox SDK. Each public method takes auth and
 * parameters from the Dart arguments, calls the matching Inbox operation, and answers the
 * MethodChannel.Result from the SDK callback. Every reply goes through
 * ContextCompat.getMainExecutor, because Flutter results are meant to be answered on the platform
 * main thread. The jsonAuth field is state shared by all methods: each one may overwrite it before
 * its Inbox call, and getAuthConfig hands out whatever was stored last. Successful replies are
 * mostly single-entry maps keyed by a CALLBACK_ string, so Dart can tell which operation answered.
 */
package com.oblazo.oblazo_flutter_plugin

import android.content.Context

import androidx.core.content.ContextCompat

import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.Utils.InboxAuthListener
import com.oblazo.android.inbox.callbacks.InboxBaseCallback
import com.oblazo.android.inbox.callbacks.InboxCallback
import com.oblazo.android.inbox.callbacks.InboxCountersCallback
import com.oblazo.android.inbox.callbacks.InboxNextPageCallback
import com.oblazo.android.inbox.callbacks.InboxNotificationsCallback
import com.oblazo.android.inbox.models.InboxCounters
import com.oblazo.android.inbox.models.InboxNotification
import com.oblazo.android.inbox.models.InboxStatus
import com.oblazo.oblazo_flutter_plugin.utils.InboxParse

import io.flutter.plugin.common.MethodChannel

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is used to perform any action related to the Inbox functionality
 */
class OblazoInboxFlutterPlugin(val context: Context?) :
    InboxAuthListener {

    // auth
    private val AUTH_VAR = "auth"
    /**
     * Holds the last auth configuration. getInbox, getMessagesCount and getNextPage set it from
     * the whole arguments map. massiveEdit, getInfoFromNotification and modifyStatus set it from
     * the nested auth object. It is never cleared.
     */
    var jsonAuth: JSONObject? = null

    // STRING -> CALLBACKS
    val CALLBACK_GET_INBOX = "callbackGetInbox"
    /**
     * These keys name the single-entry success maps. For example, a next-page reply has the form
     * {callbackGetNextPage: parsed inbox}.
     */
    val CALLBACK_GET_NEXT_PAGE = "callbackGetNextPage"
    val CALLBACK_MASSIVE_EDIT = "callbackMassiveEdit"
    val CALLBACK_GET_INFO_NOTIFICATION = "callbackGetInfoNotification"
    val CALLBACK_MODIFY_STATUS = "callbackModifyStatus"
    /**
     * The auth listener hook returns the stored auth, or a fresh empty JSONObject while nothing
     * has been stored, so it never returns null.
     */
    override fun getAuthConfig(): JSONObject {
        return jsonAuth ?: JSONObject()
    }

    /**
     * Get inbox
     * @param inboxCallback Notifies of the operation result
     */
    fun getInbox(arguments: Any?, inboxCallback: InboxCallback, result: MethodChannel.Result) {
        // The whole arguments map becomes jsonAuth before Inbox.getInbox runs, so getAuthConfig
        // already returns the new value during that call. A null context skips the request
        // entirely.
        context?.let { c ->
            arguments?.let {
                // The unchecked cast only checks at runtime that arguments is a Map; an argument
                // of any other type throws ClassCastException here.
                jsonAuth = JSONObject(arguments as Map<String?, Any>)
            }
            Inbox.getInbox(c, object : InboxCallback(c) {
                override fun onSuccess(inbox: Inbox) {
                    // The caller's inboxCallback and the Dart reply run in one main-thread task,
                    // with inboxCallback first. Only this success path reaches inboxCallback;
                    // errors go to Dart alone.
                    ContextCompat.getMainExecutor(context).execute {
                        // original callback
                        inboxCallback.onSuccess(inbox)

                        // flutter callback
                        val toReturn = HashMap<String, Any?>()
                        // The null second argument means no separate notification list is handed
                        // to the parser, unlike the next-page reply.
                        toReturn[CALLBACK_GET_INBOX] = InboxParse.mapFromInbox(
                            inbox,
                            null
                        )
                        result.success(toReturn)
                    }
                }

                override fun onError(errorID: Int, errorMessage: String?, errorLogMessage: String?) {
                    // The base handler runs first, on the calling thread. The Dart error then
                    // carries the numeric ID as text, so 7 becomes code "7", and errorLogMessage
                    // is left out.
                    super.onError(errorID, errorMessage, errorLogMessage)
                    ContextCompat.getMainExecutor(context).execute {
                        result.error(errorID.toString(), errorMessage, null)
                    }
                }

                // onFail reports the name of errorModel.errorCode as the code and the nested
                // errorMessage text as the message. The base onFail is not called here.
                override fun onFail(errorModel: ErrorModel) {
                    ContextCompat.getMainExecutor(context).execute {
                        result.error(
                            errorModel.errorCode.name,
                            errorModel.errorMessage.errorMessage,
                            null
                        )
                    }
                }
            })
        }
    }

    /**
     * Get the messages counts of the inbox
     */
    fun getMessagesCount(arguments: Any?, result: MethodChannel.Result) {
        context?.let { c ->
            arguments?.let {
                jsonAuth = JSONObject(arguments as Map<String?, Any>)
            }
            // This follows the same flow as getInbox, but the reply is the parsed counters
            // themselves rather than a keyed map. inboxCounters may be null when it is passed to
            // the parser.
            Inbox.getMessagesCount(c, object : InboxCountersCallback(c) {
                override fun onSuccess(inboxCounters: InboxCounters?) {

                    // flutter callback
                    ContextCompat.getMainExecutor(context).execute {
                        result.success(InboxParse.mapFromMessagesCount(inboxCounters))
                    }
                }

                override fun onError(errorID: Int, errorMessage: String?, errorLogMessage: String?) {
                    super.onError(errorID, errorMessage, errorLogMessage)
                    ContextCompat.getMainExecutor(context).execute {
                        result.error(errorID.toString(), errorMessage, null)
                    }
                }

                override fun onFail(errorModel: ErrorModel) {
                    ContextCompat.getMainExecutor(context).execute {
                        result.error(
                            errorModel.errorCode.name,
                            errorModel.errorMessage.errorMessage,
                            null
                        )
                    }
                }
            })
        }
    }

    /**
     * Get the next page of a previous inbox
     * @param arguments Auth variables
     */
    fun getNextPage(myInbox: Inbox?, arguments: Any?, result: MethodChannel.Result) {
        context?.let { c ->
            arguments?.let {
                jsonAuth = JSONObject(arguments as Map<String?, Any>)
            }
            // When myInbox is null, getNextPage is not called.
            myInbox?.getNextPage(c, object : InboxNextPageCallback(c) {
                // This callback maps its fields differently: eventCode goes out as the Dart
                // message and message as the details. A null errorCode is sent as the code "null".
                override fun onError(errorCode: Int?, eventCode: String?, message: String?) {
                    ContextCompat.getMainExecutor(context).execute {
                        result.error(errorCode.toString(), eventCode, message)
                    }
                }

                // This myInbox parameter shadows the method's argument, so the reply parses the
                // inbox the SDK returns, together with this page's notifications.
                override fun onSuccess(
                    myInbox: Inbox, inboxNotifications: ArrayList<InboxNotification>?
                ) {
                    // flutter callback
                    ContextCompat.getMainExecutor(context).execute {
                        val toReturn = HashMap<String, Any?>()
                        toReturn[CALLBACK_GET_NEXT_PAGE] = InboxParse.mapFromInbox(
                            myInbox,
                            inboxNotifications
                        )
                        result.success(toReturn)
                    }
                }
            })
        }
    }

    /**
     * Edit the set of message IDs with a status
     * @param arguments Auth, sendingIdList and status
     */
    fun massiveEdit(myInbox: Inbox?, arguments: Any?, result: MethodChannel.Result) {
        // The arguments hold auth, sendingIdList and status at the top level. The ids are
        // collected into sendingIds as Ints before the edit is requested.
        var status: String? = null
        // The list is filled in array order, and duplicates are kept as they appear.
        val sendingIds: ArrayList<Int> = ArrayList()
        var inboxStatus: InboxStatus
        arguments?.let {
            val json = JSONObject(arguments as Map<String?, Any>)
            var jsonArray: JSONArray? = null
            try {
                if (json.has(AUTH_VAR)) jsonAuth = json.getJSONObject(AUTH_VAR)
                if (json.has("sendingIdList")) jsonArray = json.getJSONArray("sendingIdList")
                if (json.has("status")) status = json.getString("status")
                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        // A non-int entry, such as "x" in [5, 7, "x", 9], ends the reading below.
                        val sendingId = jsonArray.getInt(i)
                        sendingIds.add(sendingId)
                    }
                }
            } catch (e: JSONException) {
                // An unreadable field is reported to Dart and nothing is edited.
                e.printStackTrace()
                context?.let { c ->
                    ContextCompat.getMainExecutor(c).execute {
                        result.error("massiveEdit", e.message, null)
                    }
                }
                // Because let is inline, this return leaves massiveEdit itself, not just the let
                // block.
                return
            }
            val s = status
            if (s != null) {
                // Status text is matched case-insensitively: "Click" gives CLICK, "DELETE" or
                // "deleted" give DELETED, and any other text, such as "read", falls back to SENT.
                inboxStatus = when {
                    s.lowercase() == "click" -> {
                        InboxStatus.CLICK
                    }
                    s.lowercase() == "delete" || s.lowercase() == "deleted" -> {
                        InboxStatus.DELETED
                    }
                    else -> {
                        InboxStatus.SENT
                    }
                }
                // Every collected id gets the one status in a single request. The list is empty
                // when sendingIdList is absent.
                context?.let { c ->
                    myInbox?.massiveEditNotifications(
                        c, sendingIds, inboxStatus,
                        object : InboxBaseCallback(c) {
                            override fun onSuccess() {
                                ContextCompat.getMainExecutor(context).execute {
                                    // A successful edit brings no data back from the SDK, so Dart
                                    // gets a fixed map built by InboxParse.stringToMap from the
                                    // key and "success".
                                    result.success(
                                        InboxParse.stringToMap(
                                            CALLBACK_MASSIVE_EDIT,
                                            "success"
                                        )
                                    )
                                }
                            }

                            override fun onError(
                                errorCode: Int?,
                                eventCode: String?,
                                message: String?
                            ) {
                                ContextCompat.getMainExecutor(context).execute {
                                    result.error(
                                        errorCode.toString(),
                                        eventCode, message
                                    )
                                }
                            }
                        }
                    )
                }
            } else {
                // A missing status is answered with an error rather than a default status.
                context?.let { c ->
                    ContextCompat.getMainExecutor(c).execute {
                        result.error("massiveEdit", "No status params", null)
                    }
                }
            }
        }
    }

    /**
     * Gets information about a notification
     * @param arguments Auth and sendingId variables
     */
    fun getInfoFromNotification(myInbox: Inbox?, arguments: Any?, result: MethodChannel.Result) {
        var sendingId = 0
        arguments?.let {
            val json = JSONObject(arguments as Map<String?, Any>)
            try {
                if (json.has(AUTH_VAR)) jsonAuth = json.getJSONObject(AUTH_VAR)
                if (json.has("sendingId")) sendingId = json.getInt("sendingId")
            } catch (e: JSONException) {
                e.printStackTrace()
                // An unreadable auth or sendingId is reported to Dart and nothing is requested; a
                // missing sendingId is sent to the inbox request as 0.
                context?.let { c ->
                    ContextCompat.getMainExecutor(c).execute {
                        result.error("getInfoFromNotification", e.message, null)
                    }
                }
                // This is a non-local return out of the inline let, so no inbox request follows a
                // parse error.
                return
            }
            context?.let { c ->
                myInbox?.getInfoFromNotification(
                    c, sendingId,
                    object : InboxNotificationsCallback(c) {
                        override fun onSuccess(inboxNotification: InboxNotification?) {
                            // A successful callback with no notification is turned into a Dart
                            // error, so this callback answers Dart in both cases.
                            inboxNotification?.let { iN ->
                                ContextCompat.getMainExecutor(context).execute {
                                    val toReturn = HashMap<String, Any?>()
                                    toReturn[CALLBACK_GET_INFO_NOTIFICATION] =
                                        InboxParse.mapFromInboxNotification(iN)
                                    result.success(toReturn)
                                }
                            } ?: kotlin.run {
                                ContextCompat.getMainExecutor(context).execute {
                                    result.error("getInfoFromNotification", "inboxNotification is null", null)
                                }
                            }
                        }

                        // Unlike the getNextPage handler, this one drops message; Dart receives
                        // only the numeric code as text and eventCode.
                        override fun onError(errorCode: Int, eventCode: String?, message: String?) {
                            super.onError(errorCode, eventCode, message)
                            ContextCompat.getMainExecutor(context).execute {
                                result.error(errorCode.toString(), eventCode, null)
                            }
                        }

                        override fun onFail(errorModel: ErrorModel) {
                            ContextCompat.getMainExecutor(context).execute {
                                result.error(
                                    errorModel.errorCode.name,
                                    errorModel.errorMessage.errorMessage,
                                    null
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Update the status of a message associated with an ID
     * @param arguments Auth, sendingId and status
     */
    fun modifyStatus(myInbox: Inbox?, arguments: Any?, result: MethodChannel.Result) {
        var status: String? = null
        var sendingId = 0
        arguments?.let {
            val json = JSONObject(arguments as Map<String?, Any>)
            try {
                // The fields are read in the order sendingId, status, auth. A JSONException is
                // only printed, fields read before it keep their values, and the method carries
                // on. For example, if sendingId is "abc", getInt throws before status is read, so
                // status stays null and the no-status error is sent.
                if (json.has("sendingId")) sendingId = json.getInt("sendingId")
                if (json.has("status")) status = json.getString("status")
                if (json.has(AUTH_VAR)) jsonAuth = json.getJSONObject(AUTH_VAR)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // With no status, nothing is requested and an error is posted (see the end of this method).
            status?.let { s ->
                val inboxStatus = when {
                    s.lowercase() == "click" -> {
                        InboxStatus.CLICK
                    }
                    s.lowercase() == "delete" || s.lowercase() == "deleted" -> {
                        InboxStatus.DELETED
                    }
                    else -> {
                        InboxStatus.SENT
                    }
                }
                context?.let { c ->
                    myInbox?.modifyStatusFromNotification(
                        c, sendingId, inboxStatus,
                        object : InboxNotificationsCallback(c) {
                            override fun onError(errorCode: Int, eventCode: String?, message: String?) {
                                super.onError(errorCode, eventCode, message)
                                ContextCompat.getMainExecutor(context).execute {
                                    result.error(errorCode.toString(), eventCode, null)
                                }
                            }

                            // On success, the updated notification is parsed and returned under
                            // callbackModifyStatus; a null notification becomes a Dart error.
                            override fun onSuccess(inboxNotification: InboxNotification?) {
                                inboxNotification?.let { iN ->
                                    ContextCompat.getMainExecutor(context).execute {
                                        val toReturn = HashMap<String, Any?>()
                                        toReturn[CALLBACK_MODIFY_STATUS] =
                                            InboxParse.mapFromInboxNotification(iN)
                                        result.success(toReturn)
                                    }
                                } ?: kotlin.run {
                                    ContextCompat.getMainExecutor(context).execute {
                                        result.error("getInfoFromNotification", "inboxNotification is null", null)
                                    }
                                }
                            }

                            override fun onFail(errorModel: ErrorModel) {
                                ContextCompat.getMainExecutor(context).execute {
                                    result.error(
                                        errorModel.errorCode.name,
                                        errorModel.errorMessage.errorMessage,
                                        null
                                    )
                                }
                            }
                        }
                    )
                }
            }
            // This check sits after the let rather than as its else branch. Status is only read
            // above, so this error fires exactly when the status block did nothing.
            if (status == null) {
                context?.let { c ->
                    ContextCompat.getMainExecutor(c).execute {
                        result.error("modifyStatus", "No status params", null)
                    }
                }
            }
        }
    }
}
