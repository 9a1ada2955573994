// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.callbacks.BaseCallback.
package com.oblazo.android.commons.callbacks;

import com.oblazo.android.commons.models.ErrorModel;

import org.json.JSONObject;

/** Outcome of an SDK call that answers with JSON (may be called on any thread). */
public abstract class BaseCallback {
    public abstract void onSuccess(JSONObject json);

    public abstract void onFail(ErrorModel error);
}
