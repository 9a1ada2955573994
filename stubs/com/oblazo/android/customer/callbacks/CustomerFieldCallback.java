// Stand-in for the Oblazo push SDK: com.oblazo.android.customer.callbacks.CustomerFieldCallback.
package com.oblazo.android.customer.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.customer.models.CustomerField;

import java.util.ArrayList;

/** Outcome of CustomerOblazo.getCustomerInformation. */
public abstract class CustomerFieldCallback {
    protected final Context context;

    public CustomerFieldCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(ArrayList<CustomerField> fields);

    public abstract void onError(ErrorModel error);
}
