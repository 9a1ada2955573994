// Stand-in for the Oblazo push SDK: com.oblazo.android.push.callbacks.EventCallback.
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;

/** Outcome of Oblazo.sendCustomEvent. */
public abstract class EventCallback {
    protected final Context context;

    public EventCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess();

    public abstract void onError(ErrorModel error);
}
