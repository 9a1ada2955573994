package es.brararex.travelclub.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unread messages in the user's mailbox.
 */
public class InboxBean {

    @SerializedName("counter")
    @Expose
    public int counter;
}
