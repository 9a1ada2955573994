/*
 * Converts customer models and JSON arrays into plain maps and lists of strings that are easy to
 * return over a Flutter method channel. Every method builds a new collection and does not change
 * its input.
 */
package com.oblazo.oblazo_flutter_plugin.utils

import com.oblazo.android.customer.models.Customer
import com.oblazo.android.customer.models.CustomerField
import org.json.JSONArray
import org.json.JSONException

object CustomerParse {
    private const val CALLBACK_CUSTOMER = "callbackCustomer"

    /**
     * Only fields that are not null are included, and each is converted to a string. The result is
     * wrapped under the "callbackCustomer" key. For example, a customer with id 5 and every other
     * field null gives {"callbackCustomer": {"id": "5"}}.
     */
    fun mapFromCustomer(customer: Customer): Map<String, Map<*, *>> {
        val customerJson = HashMap<String, String>()
        try {
            customer.id?.let { customerJson.put("id", it.toString()) }
            customer.customerId?.let { customerJson.put("customerId", it.toString()) }
            customer.createdAt?.let { customerJson.put("createdAt", it.toString()) }
            customer.applicationId?.let { customerJson.put("applicationId", it.toString()) }
            customer.updatedAt?.let { customerJson.put("updatedAt", it.toString()) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonMap = HashMap<String, Map<*, *>>()
        jsonMap[CALLBACK_CUSTOMER] = customerJson
        return jsonMap
    }

    /**
     * Produces one map per field, in input order. An empty input list gives an empty list.
     */
    fun listFromCustomerArray(customerFields: ArrayList<CustomerField>): ArrayList<Map<*, *>> {
        val fieldMaps = ArrayList<Map<*, *>>()
        for (customerField in customerFields) {
            fieldMaps.add(mapFromCustomerFields(customerField))
        }
        return fieldMaps
    }

    /**
     * Returns a single-entry map from the field key to its value, with a null value stored as "".
     * A null key gives an empty map.
     */
    fun mapFromCustomerFields(customerField: CustomerField): Map<*, *> {
        val result: MutableMap<String, String> = mutableMapOf()
        customerField.customerFieldKey?.let {
            if (customerField.customerFieldValue != null) {
                result[it] = customerField.customerFieldValue!!
            } else {
                result[it] = ""
            }
        }
        return result
    }

    fun customerFieldToMap(
            keyString: String,
            value: java.util.ArrayList<Map<*, *>>
    ): Map<*, *> {
        val customerField: MutableMap<String, java.util.ArrayList<Map<*, *>>> = java.util.HashMap<String, java.util.ArrayList<Map<*, *>>>()
        customerField[keyString] = value
        return customerField
    }

    /**
     * A null or empty array gives an empty list. If a JSONException occurs, the strings read
     * before it are kept.
     */
    fun parseCustomerArray(jsonArray: JSONArray?): ArrayList<String> {
        val stringArray: ArrayList<String> = ArrayList<String>()

        val len = jsonArray?.length() ?: 0

        if (jsonArray != null && len > 0) {
            try {
                for (i in 0 until len) {
                    stringArray.add(jsonArray.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return stringArray
    }
}
