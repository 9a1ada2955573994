// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.callbacks.InAppCallback.
package com.oblazo.android.inapp.callbacks;

import com.oblazo.android.inapp.models.InApp;
import com.oblazo.android.inapp.models.InAppErrorModel;

/** Outcome of InAppOblazo.getInApp. */
public abstract class InAppCallback {
    public abstract void onSuccess(InApp inApp);

    public abstract void onFail(InAppErrorModel error);
}
