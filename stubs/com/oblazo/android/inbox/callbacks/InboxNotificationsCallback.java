// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.callbacks.InboxNotificationsCallback.
package com.oblazo.android.inbox.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.inbox.models.InboxNotification;

/** Outcome of a call on one inbox notification. */
public abstract class InboxNotificationsCallback {
    protected final Context context;

    public InboxNotificationsCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(InboxNotification notification);

    /** A request error: its code, event and message (e.g. an unknown sendingId). */
    public void onError(int errorId, String errorMessage, String errorLogMessage) {
    }

    public void onFail(ErrorModel error) {
    }
}
