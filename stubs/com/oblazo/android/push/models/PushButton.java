// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.PushButton.
package com.oblazo.android.push.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A button of a push: its label and its own action. */
public class PushButton {
    private final String label;
    private final PushAction action;

    public PushButton(JSONObject json) throws JSONException {
        label = OblazoStore.text(json, "label");
        JSONObject action = OblazoStore.object(json.opt("action"));
        this.action = action == null ? null : new PushAction(action);
    }

    public String getLabel() {
        return label;
    }

    public PushAction getAction() {
        return action;
    }

    /** The topics the button's action subscribes to, or null. */
    public List<String> getTopics() {
        return action == null ? null : action.getTopics();
    }
}
