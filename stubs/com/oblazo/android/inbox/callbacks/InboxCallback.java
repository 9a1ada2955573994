// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.callbacks.InboxCallback.
package com.oblazo.android.inbox.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.inbox.Inbox;

/** Outcome of Inbox.getInbox. */
public abstract class InboxCallback {
    protected final Context context;

    public InboxCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Inbox inbox);

    /** A request error: its code, event and message. */
    public void onError(int errorId, String errorMessage, String errorLogMessage) {
    }

    public void onFail(ErrorModel error) {
    }
}
