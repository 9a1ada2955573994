// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.models.InboxStatus.
package com.oblazo.android.inbox.models;

/** State of an inbox notification: received, opened or deleted. */
public enum InboxStatus {
    SENT, CLICK, DELETED
}
