// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.callbacks.InboxBaseCallback.
package com.oblazo.android.inbox.callbacks;

import android.content.Context;

/** Outcome of an inbox call that answers nothing. */
public abstract class InboxBaseCallback {
    protected final Context context;

    public InboxBaseCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess();

    public abstract void onError(Integer errorCode, String eventCode, String message);
}
