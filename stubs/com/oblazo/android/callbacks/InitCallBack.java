// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.callbacks.InitCallBack.
package com.oblazo.android.callbacks;

import android.content.Context;
import android.util.Log;

import com.oblazo.android.models.Device;
import com.oblazo.android.models.Permission;

import java.util.Arrays;

/** Outcome of Oblazo.init, on the main thread. Subclasses override and call super. */
public abstract class InitCallBack {
    private static final String LOGTAG = "Oblazo";
    protected final Context context;

    public InitCallBack(Context context) {
        this.context = context;
    }

    public void onErrorInitialized(String message) {
        Log.e(LOGTAG, "init failed: " + message);
    }

    public void onNewUserRegistered(Device device) {
        Log.i(LOGTAG, "new device registered: " + device);
    }

    public void onOblazoInitialized(Permission[] permissions, Device device) {
        Log.i(LOGTAG, "initialized: " + device + " " + Arrays.toString(permissions));
    }
}
