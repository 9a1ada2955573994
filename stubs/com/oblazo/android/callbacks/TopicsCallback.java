// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.callbacks.TopicsCallback.
package com.oblazo.android.callbacks;

import com.oblazo.android.commons.models.Error;
import com.oblazo.android.models.Topic;

/** Outcome of Oblazo.topicsSubscribe / topicsUnsubscribe, on the main thread. */
public abstract class TopicsCallback {
    public abstract void onSuccess(Topic[] topics);

    public abstract void onFail(Error error);
}
