// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.callbacks.InboxNextPageCallback.
package com.oblazo.android.inbox.callbacks;

import android.content.Context;

import com.oblazo.android.inbox.Inbox;
import com.oblazo.android.inbox.models.InboxNotification;

import java.util.ArrayList;

/** Outcome of Inbox.getNextPage: the inbox and the notifications the page added. */
public abstract class InboxNextPageCallback {
    protected final Context context;

    public InboxNextPageCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Inbox inbox, ArrayList<InboxNotification> newNotifications);

    public abstract void onError(Integer errorCode, String eventCode, String message);
}
