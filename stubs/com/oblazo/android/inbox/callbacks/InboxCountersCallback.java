// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.callbacks.InboxCountersCallback.
package com.oblazo.android.inbox.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.inbox.models.InboxCounters;

/** Outcome of Inbox.getMessagesCount. */
public abstract class InboxCountersCallback {
    protected final Context context;

    public InboxCountersCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(InboxCounters counters);

    public void onError(int errorId, String errorMessage, String errorLogMessage) {
    }

    public void onFail(ErrorModel error) {
    }
}
