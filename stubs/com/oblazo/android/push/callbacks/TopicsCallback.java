// Stand-in for the Oblazo push SDK: com.oblazo.android.push.callbacks.TopicsCallback.
package com.oblazo.android.push.callbacks;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.push.models.Topic;

/** Outcome of a topics call: every known topic with its subscription state. */
public abstract class TopicsCallback {
    public abstract void onSuccess(Topic[] topics);

    public abstract void onFail(ErrorModel error);
}
