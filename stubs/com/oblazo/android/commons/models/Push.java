// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.Push (legacy constructor from JSON text).
package com.oblazo.android.commons.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A received push, parsed from its JSON text (the "com.oblazo.android.EXTRA_PUSH" extra). The
 * "action" may be a JSON object or, as push data values arrive as strings, its JSON text.
 */
public class Push {
    private final JSONObject json;
    private final CoreAction action;

    public Push(String json) throws JSONException {
        this.json = new JSONObject(json);
        Object action = this.json.opt("action");
        if (action instanceof String && !((String) action).isEmpty()) {
            action = new JSONObject((String) action);
        }
        this.action = new CoreAction(action instanceof JSONObject ? (JSONObject) action : new JSONObject());
    }

    /** Never null: a push without an action has an empty one. */
    public CoreAction getAction() {
        return action;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
