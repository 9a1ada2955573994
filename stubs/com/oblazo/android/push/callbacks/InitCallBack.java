// Stand-in for the Oblazo push SDK: com.oblazo.android.push.callbacks.InitCallBack.
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.Permission;

/** Outcome of Oblazo.init: a first init reports onNewUserRegistered before onOblazoInitialized. */
public abstract class InitCallBack {
    protected final Context context;

    public InitCallBack(Context context) {
        this.context = context;
    }

    public void onOblazoInitialized(Permission[] permissions, Device device) {
    }

    public void onNewUserRegistered(Device device) {
    }

    public void onErrorInitialized(ErrorModel error) {
    }
}
