// Stand-in for the Oblazo push SDK: com.oblazo.android.customer.models.CustomerField.
package com.oblazo.android.customer.models;

/** One field of the customer and its value (null when it has none). */
public class CustomerField {
    private final String customerFieldKey;
    private final String customerFieldValue;

    public CustomerField(String customerFieldKey, String customerFieldValue) {
        this.customerFieldKey = customerFieldKey;
        this.customerFieldValue = customerFieldValue;
    }

    public String getCustomerFieldKey() {
        return customerFieldKey;
    }

    public String getCustomerFieldValue() {
        return customerFieldValue;
    }
}
