// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.Push.
package com.oblazo.android.push.models;

import android.content.Context;

import com.oblazo.android.OblazoStore;
import com.oblazo.android.models.Layout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push as it arrives in the data of a push message (all values may be strings; "action" and
 * "buttons" may be JSON text). toString gives it back as JSON text, with the clicked button.
 */
public class Push {
    protected final JSONObject json;
    private final PushAction action;
    private final PushButton[] buttons;

    public Push(Context context, JSONObject json) throws JSONException {
        this.json = json;
        JSONObject action = OblazoStore.object(json.opt("action"));
        this.action = action == null ? null : new PushAction(action);
        JSONArray buttons = OblazoStore.array(json.opt("buttons"));
        this.buttons = buttons == null ? null : new PushButton[buttons.length()];
        for (int i = 0; buttons != null && i < buttons.length(); i++) {
            this.buttons[i] = new PushButton(buttons.getJSONObject(i));
        }
    }

    public int getId() {
        return json.optInt("id", json.optInt("pushId"));
    }

    public String getAppKey() {
        return OblazoStore.text(json, "appKey");
    }

    public String getTitle() {
        return OblazoStore.text(json, "title");
    }

    public String getBody() {
        return OblazoStore.text(json, "body");
    }

    public String getIcon() {
        return OblazoStore.text(json, "icon");
    }

    public String getImage() {
        return OblazoStore.text(json, "image");
    }

    public String getGif() {
        return OblazoStore.text(json, "gif");
    }

    /** The notification layout named in the push, or null. */
    public Layout getLayout() {
        try {
            return Layout.valueOf(json.optString("layout"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getData() {
        return OblazoStore.text(json, "data");
    }

    public boolean getSilent() {
        return json.optBoolean("silent");
    }

    public PushAction getAction() {
        return action;
    }

    /** Encrypted payload of a secure push, or null. */
    public String getSecuredData() {
        return OblazoStore.text(json, "securedData");
    }

    public String getSendingId() {
        return OblazoStore.text(json, "sendingId");
    }

    public String getCampaignId() {
        return OblazoStore.text(json, "campaignId");
    }

    public String getApplicationId() {
        return OblazoStore.text(json, "applicationId");
    }

    public boolean getSendEventAck() {
        return json.optBoolean("sendEventAck", json.optBoolean("SendEventAck"));
    }

    public PushButton[] getButtons() {
        return buttons;
    }

    public int getJourneyStateId() {
        return json.optInt("journeyStateId");
    }

    public int getCjCurrentStateId() {
        return json.optInt("cjCurrentStateId");
    }

    public int getJourneyExecution() {
        return json.optInt("journeyExecution");
    }

    @Override
    public String toString() {
        try {
            JSONObject copy = new JSONObject(json.toString());
            return (action == null ? copy : copy.put("action", action.toJSON())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
