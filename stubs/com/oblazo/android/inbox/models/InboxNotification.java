// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.models.InboxNotification.
package com.oblazo.android.inbox.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONException;
import org.json.JSONObject;

/** One received push in the inbox, with its status. */
public class InboxNotification {
    private final JSONObject json;
    private final InboxPush message;
    private final InboxCategory category;

    public InboxNotification(JSONObject json) throws JSONException {
        this.json = json;
        JSONObject push = OblazoStore.object(json.opt("message"));
        message = push == null ? null : new InboxPush(push);
        JSONObject category = push == null ? null : OblazoStore.object(push.opt("category"));
        this.category = category == null ? null : new InboxCategory(category);
    }

    public String getId() {
        return OblazoStore.text(json, "id");
    }

    public String getSentAt() {
        return OblazoStore.text(json, "sentAt");
    }

    public InboxStatus getStatus() {
        return InboxStatus.valueOf(json.optString("status", InboxStatus.SENT.name()));
    }

    public int getSendingId() {
        return json.optInt("sendingId");
    }

    public int getCampaignId() {
        return json.optInt("campaignId");
    }

    public InboxPush getMessage() {
        return message;
    }

    public InboxCategory getCategory() {
        return category;
    }
}
