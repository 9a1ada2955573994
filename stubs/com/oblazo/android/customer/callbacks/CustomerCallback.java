// Stand-in for the Oblazo push SDK: com.oblazo.android.customer.callbacks.CustomerCallback.
package com.oblazo.android.customer.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.customer.models.Customer;

/** Outcome of a customer call: the customer as it is now. */
public abstract class CustomerCallback {
    protected final Context context;

    public CustomerCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Customer customer);

    public abstract void onError(ErrorModel error);
}
