// Stand-in for the Oblazo push SDK: com.oblazo.android.customer.CustomerOblazo.
package com.oblazo.android.customer;

import android.content.Context;

import com.oblazo.android.Oblazo;
import com.oblazo.android.OblazoStore;
import com.oblazo.android.commons.models.Channel;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.customer.callbacks.CustomerCallback;
import com.oblazo.android.customer.callbacks.CustomerFieldCallback;
import com.oblazo.android.customer.models.Customer;
import com.oblazo.android.customer.models.CustomerField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

/**
 * The device's customer, kept on the device: created when the device is logged in (Oblazo.logIn)
 * with an external id the kept customer does not have, and kept after logOut. It has fields
 * (text values), linked channels and custom events. Without one every call fails with
 * CUSTOMER_ERROR. Callbacks run on the main thread.
 */
public final class CustomerOblazo {
    private static final String KEY = "customer";

    private CustomerOblazo() {
    }

    public static void getCustomer(Context context, CustomerCallback callback) {
        change(context, callback, customer -> { });
    }

    /** The requested fields (all of them for an empty list), each with its value or null. */
    public static void getCustomerInformation(Context context, ArrayList<String> keys, CustomerFieldCallback callback) {
        JSONObject customer = load(context);
        if (customer == null) {
            Oblazo.post(() -> callback.onError(noCustomer()));
            return;
        }
        JSONObject fields = customer.optJSONObject("fields");
        ArrayList<CustomerField> result = new ArrayList<>();
        Iterator<String> names = keys.isEmpty() ? fields.keys() : keys.iterator();
        while (names.hasNext()) {
            String key = names.next();
            result.add(new CustomerField(key, OblazoStore.text(fields, key)));
        }
        Oblazo.post(() -> callback.onSuccess(result));
    }

    /** Sets each field of values to the text of its value. */
    public static void updateValueToCustomerFields(Context context, JSONObject values, CustomerCallback callback) {
        change(context, callback, customer -> {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                customer.getJSONObject("fields").put(key, values.isNull(key) ? null : values.getString(key));
            }
        });
    }

    public static void deleteValuesFromCustomerFields(Context context, ArrayList<String> keys, CustomerCallback callback) {
        change(context, callback, customer -> {
            for (String key : keys) {
                customer.getJSONObject("fields").remove(key);
            }
        });
    }

    public static void link(Context context, Channel channel, CustomerCallback callback) {
        change(context, callback, customer -> {
            unlinkChannel(customer, channel);
            customer.getJSONArray("channels").put(channel.name());
        });
    }

    public static void unlink(Context context, Channel channel, CustomerCallback callback) {
        change(context, callback, customer -> unlinkChannel(customer, channel));
    }

    /** Keeps a custom event of the customer in the device's event log. */
    public static void sendCustomEvent(Context context, String eventCode, JSONObject customData, CustomerCallback callback) {
        change(context, callback, customer -> OblazoStore.append(context, "events", new JSONObject()
                .put("customerEvent", eventCode).put("customData", customData).put("customerId", customer.getString("customerId"))));
    }

    private static void unlinkChannel(JSONObject customer, Channel channel) throws JSONException {
        JSONArray channels = customer.getJSONArray("channels");
        for (int i = channels.length() - 1; i >= 0; i--) {
            if (channel.name().equals(channels.getString(i))) {
                channels.remove(i);
            }
        }
    }

    private interface Change {
        void apply(JSONObject customer) throws JSONException;
    }

    /** Applies change to the customer, stamps updatedAt when it changed, keeps it and answers it. */
    private static void change(Context context, CustomerCallback callback, Change change) {
        JSONObject customer = load(context);
        if (customer == null) {
            Oblazo.post(() -> callback.onError(noCustomer()));
            return;
        }
        try {
            String before = customer.toString();
            change.apply(customer);
            if (!before.equals(customer.toString())) {
                customer.put("updatedAt", OblazoStore.now());
            }
        } catch (JSONException e) {
            Oblazo.post(() -> callback.onError(new ErrorModel(ErrorCode.CUSTOMER_ERROR, e.getMessage())));
            return;
        }
        OblazoStore.putString(context, KEY, customer.toString());
        Customer result = new Customer(customer);
        Oblazo.post(() -> callback.onSuccess(result));
    }

    /** The kept customer; a new one when the device's external id differs from its id; null if none. */
    private static JSONObject load(Context context) {
        JSONObject customer = OblazoStore.getObject(context, KEY);
        String externalId = OblazoStore.getString(context, "external_code");
        if (externalId != null && !externalId.equals(customer.optString("customerId"))) {
            try {
                customer = new JSONObject().put("id", UUID.randomUUID().toString()).put("customerId", externalId)
                        .put("createdAt", OblazoStore.now()).put("updatedAt", OblazoStore.now())
                        .put("applicationId", OblazoStore.getAppKey(context))
                        .put("fields", new JSONObject()).put("channels", new JSONArray());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            OblazoStore.putString(context, KEY, customer.toString());
        }
        return customer.has("id") ? customer : null;
    }

    private static ErrorModel noCustomer() {
        return new ErrorModel(ErrorCode.CUSTOMER_ERROR, "no customer: log in with an external id first");
    }
}
