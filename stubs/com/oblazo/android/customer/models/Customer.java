// Stand-in for the Oblazo push SDK: com.oblazo.android.customer.models.Customer.
package com.oblazo.android.customer.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONObject;

/** The customer (the contact the device logged in as) as the SDK keeps it. */
public class Customer {
    private final JSONObject json;

    public Customer(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return OblazoStore.text(json, "id");
    }

    /** The external id the device logged in with. */
    public String getCustomerId() {
        return OblazoStore.text(json, "customerId");
    }

    public String getCreatedAt() {
        return OblazoStore.text(json, "createdAt");
    }

    /** The app key of the app it belongs to. */
    public String getApplicationId() {
        return OblazoStore.text(json, "applicationId");
    }

    public String getUpdatedAt() {
        return OblazoStore.text(json, "updatedAt");
    }
}
