// Stand-in for the Oblazo push SDK: com.oblazo.android.push.callbacks.DeviceCallback.
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.push.models.Device;

/** Outcome of a call that changes the device (enable, external code, log in/out). */
public abstract class DeviceCallback {
    protected final Context context;

    public DeviceCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Device device);

    public abstract void onFail(ErrorModel error);
}
