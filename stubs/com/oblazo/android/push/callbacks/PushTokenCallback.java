// Stand-in for the Oblazo push SDK: com.oblazo.android.push.callbacks.PushTokenCallback.
package com.oblazo.android.push.callbacks;

import com.oblazo.android.push.models.PushErrorModel;

/** Outcome of ServiceUtils.getPushToken. */
public interface PushTokenCallback {
    void onSuccess(String token);

    void onError(PushErrorModel error);
}
