/*
 * Forwards customer-related calls arriving from Flutter to the Oblazo Android SDK and answers each
 * one through the MethodChannel.Result it was given. Arguments come in as a Dart list or map. They
 * are wrapped in org.json objects, sometimes turned into keys by CustomerParse, and then passed to
 * CustomerOblazo or Oblazo. Every SDK callback here moves to the main thread through
 * ContextCompat.getMainExecutor before it touches the result. Link and unlink chain two SDK calls:
 * a login or logout runs first, and only when it succeeds does the channel link or unlink run. The
 * Dart caller gets its reply from whichever step ends that chain.
 */
package com.oblazo.oblazo_flutter_plugin

import android.content.Context
import androidx.core.content.ContextCompat
import com.oblazo.android.Oblazo
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.customer.CustomerOblazo
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback
import com.oblazo.android.customer.models.Customer
import com.oblazo.android.customer.models.CustomerField
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.models.Device
import com.oblazo.oblazo_flutter_plugin.utils.CustomerParse
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The one Context serves two purposes: it is passed to each SDK call and callback, and it supplies
 * the main-thread executor used to answer Flutter.
 */
class OblazoCustomerFlutterPlugin(val context: Context) {
    /**
     * Takes no arguments. It replies with the map that CustomerParse.mapFromCustomer builds from
     * the current customer.
     */
    fun getCustomer(result: MethodChannel.Result) {
        CustomerOblazo.getCustomer(context, object : CustomerCallback(context) {
            override fun onSuccess(customer: Customer) {
                // Flutter expects a Result to be answered on the platform main thread, and the SDK
                // callback may run on another thread, so the reply is posted to the main executor.
                ContextCompat.getMainExecutor(context).execute {
                    result.success(CustomerParse.mapFromCustomer(customer))
                }
            }

            override fun onError(error: ErrorModel?) {
                ContextCompat.getMainExecutor(context).execute {
                    // The error code's enum name becomes the Flutter error code, and the message
                    // text becomes the error message. If the error, its code or the name is null,
                    // the let block is skipped and result.error is not called.
                    error?.errorCode?.name?.let {
                        result.error(it, error.errorMessage.errorMessage, null)
                    }
                }
            }
        })
    }

    /**
     * Expects a list of field keys from Dart. When arguments is null, no SDK call is made and no
     * reply is sent.
     */
    fun getCustomerInformation(arguments: Any?, result: MethodChannel.Result) {
        if (arguments != null) {
            // The cast throws ClassCastException if Dart sent something other than a list, and it
            // does so before any SDK call.
            val mapKeysList = JSONArray(arguments as List<*>?)
            val keys = CustomerParse.parseCustomerArray(mapKeysList)

            CustomerOblazo.getCustomerInformation(context, keys, object : CustomerFieldCallback(context) {
                override fun onSuccess(customerField: ArrayList<CustomerField>) {
                    ContextCompat.getMainExecutor(context).execute {
                        // The reply is built by customerFieldToMap from the
                        // CALLBACK_CUSTOMER_FIELDS name and the list that listFromCustomerArray
                        // makes of the returned fields.
                        result.success(
                            CustomerParse.customerFieldToMap(
                                CALLBACK_CUSTOMER_FIELDS,
                                CustomerParse.listFromCustomerArray(customerField)
                            )
                        )
                    }
                }

                override fun onError(error: ErrorModel?) {
                    ContextCompat.getMainExecutor(context).execute {
                        error?.errorCode?.name?.let {
                            result.error(it, error.errorMessage.errorMessage, null)
                        }
                    }
                }
            })
        }
    }

    /**
     * Expects a map with optional eventCode and customData entries. A missing eventCode sends the
     * event with an empty code.
     */
    fun sendCustomerCustomEvent(arguments: Any?, result: MethodChannel.Result) {
        if (arguments != null) {
            val argumentsMap = JSONObject(arguments as Map<*, *>?)
            val eventCode = if (argumentsMap.has("eventCode")) argumentsMap.getString("eventCode") else ""
            // customData arrives as JSON object text and is parsed into a JSONObject below, not
            // passed on as a string; without it the event carries an empty object.
            val customData = if (argumentsMap.has("customData")) argumentsMap.getString("customData") else "{}"

            // JSONObject(customData) throws JSONException if the text is not a valid JSON object,
            // and that happens before the event is sent.
            Oblazo.sendCustomerCustomEvent(
                context,
                eventCode,
                JSONObject(customData),
                object : CustomerCallback(context) {
                    override fun onSuccess(customer: Customer) {
                        ContextCompat.getMainExecutor(context).execute {
                            result.success(CustomerParse.mapFromCustomer(customer))
                        }
                    }

                    override fun onError(error: ErrorModel?) {
                        ContextCompat.getMainExecutor(context).execute {
                            error?.errorCode?.name?.let {
                                result.error(it, error.errorMessage.errorMessage, null)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Reads an optional channel and externalId. It logs in with the externalId, and only then
     * links the customer on that channel.
     */
    fun link(arguments: Any?, result: MethodChannel.Result) {
        if (arguments != null) {
            val argumentsMap = JSONObject(arguments as Map<*, *>?)
            // PUSH is the default when no channel key is present. getChannel also falls back to
            // PUSH for names it does not know.
            var channel = Channel.PUSH

            if (argumentsMap.has("channel")) {
                channel = getChannel(argumentsMap.getString("channel"))
            }

            // A missing externalId means the login is attempted with an empty string.
            val externalId = if (argumentsMap.has("externalId")) argumentsMap.getString("externalId") else ""

            Oblazo.logIn(
                context,
                externalId,
                object : DeviceCallback(context) {
                    // The link runs only inside the login success path, so linking always follows
                    // a completed login. The device value is not used.
                    override fun onSuccess(device: Device?) {
                        // Link
                        CustomerOblazo.link(context, channel, object : CustomerCallback(context) {
                            override fun onSuccess(customer: Customer) {
                                // On success the reply is an empty string, not the customer map
                                // that other methods return.
                                ContextCompat.getMainExecutor(context).execute { result.success("") }
                            }

                            override fun onError(error: ErrorModel?) {
                                ContextCompat.getMainExecutor(context).execute {
                                    error?.errorCode?.name?.let {
                                        result.error(it, error.errorMessage.errorMessage, null)
                                    }
                                }
                            }
                        })

                    }

                    // If login fails, the error goes straight back to Dart and the link step is
                    // never attempted.
                    override fun onFail(error: ErrorModel?) {
                        ContextCompat.getMainExecutor(context).execute {
                            error?.errorCode?.name?.let {
                                result.error(it, error.errorMessage.errorMessage, null)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * This mirrors link in reverse: it logs out first, then unlinks the channel. It reads no
     * externalId, only the optional channel, which defaults to PUSH.
     */
    fun unlink(arguments: Any?, result: MethodChannel.Result) {
        if (arguments != null) {
            val argumentsMap = JSONObject(arguments as Map<*, *>?)
            var channel = Channel.PUSH

            if (argumentsMap.has("channel")) {
                channel = getChannel(argumentsMap.getString("channel"))
            }

            Oblazo.logOut(
                context,
                object : DeviceCallback(context) {
                    // The unlink runs only after logout succeeds. A logout failure reaches onFail
                    // below and skips the unlink.
                    override fun onSuccess(device: Device?) {
                        CustomerOblazo.unlink(
                            context,
                            channel,
                            object : CustomerCallback(context) {
                                override fun onSuccess(customer: Customer) {
                                    ContextCompat.getMainExecutor(context).execute { result.success("") }
                                }

                                override fun onError(error: ErrorModel?) {
                                    ContextCompat.getMainExecutor(context).execute {
                                        error?.errorCode?.name?.let {
                                            result.error(it, error.errorMessage.errorMessage, null)
                                        }
                                    }
                                }
                            }
                        )
                    }

                    // The logout failure is reported in the same way as the other errors.
                    override fun onFail(error: ErrorModel?) {
                        ContextCompat.getMainExecutor(context).execute {
                            error?.errorCode?.name?.let {
                                result.error(it, error.errorMessage.errorMessage, null)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * The whole argument map is handed to the SDK as a JSONObject, unchanged, so every key Dart
     * sends is treated as a customer field to set. The reply is the updated customer as a map.
     */
    fun assignOrUpdateValueToCustomerFields(arguments: Any?, result: MethodChannel.Result) {
        if (arguments != null) {
            val argumentsMap = JSONObject(arguments as Map<*, *>?)
            CustomerOblazo.updateValueToCustomerFields(context, argumentsMap, object : CustomerCallback(context) {
                override fun onSuccess(customer: Customer) {
                    ContextCompat.getMainExecutor(context).execute {
                        result.success(CustomerParse.mapFromCustomer(customer))
                    }
                }

                override fun onError(error: ErrorModel?) {
                    ContextCompat.getMainExecutor(context).execute {
                        error?.errorCode?.name?.let {
                            result.error(it, error.errorMessage.errorMessage, null)
                        }
                    }
                }
            })
        }
    }

    /**
     * Parses its list of keys the same way getCustomerInformation does. After the values are
     * removed, it replies with the updated customer map.
     */
    fun deleteValuesFromCustomerFields(arguments: Any?, result: MethodChannel.Result) {
        if (arguments != null) {
            val mapKeysList = JSONArray(arguments as List<*>?)
            val keys = CustomerParse.parseCustomerArray(mapKeysList)

            CustomerOblazo.deleteValuesFromCustomerFields(context, keys, object : CustomerCallback(context) {
                override fun onSuccess(customer: Customer) {
                    ContextCompat.getMainExecutor(context).execute {
                        result.success(CustomerParse.mapFromCustomer(customer))
                    }
                }

                override fun onError(error: ErrorModel?) {
                    ContextCompat.getMainExecutor(context).execute {
                        error?.errorCode?.name?.let {
                            result.error(it, error.errorMessage.errorMessage, null)
                        }
                    }
                }
            })
        }
    }

    /**
     * This is the name passed to customerFieldToMap when the getCustomerInformation reply is
     * built.
     */
    val CALLBACK_CUSTOMER_FIELDS = "callbackCustomerFields"

    /**
     * Matching is exact and case-sensitive. "inapp" gives INAPP and "chat" gives CHAT. Every other
     * string, for example "push" or "InApp", gives PUSH.
     */
    private fun getChannel(value: String): Channel {
        return when(value) {
            "inapp" -> Channel.INAPP
            "chat" -> Channel.CHAT
            else -> Channel.PUSH
        }
    }
}
