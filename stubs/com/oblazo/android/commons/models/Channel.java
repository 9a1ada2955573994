// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.Channel.
package com.oblazo.android.commons.models;

/** The channels a customer can be linked through. */
public enum Channel {
    PUSH, INAPP, CHAT
}
