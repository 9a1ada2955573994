// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.Push (legacy push model, also used by the HMS part).
package com.oblazo.android.commons.models;

import android.content.Context;

import com.oblazo.android.OblazoStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A received push, parsed from its JSON (the "com.oblazo.android.EXTRA_PUSH" extra, or the data of
 * a push message). The "action" may be a JSON object or, as push data values arrive as strings,
 * its JSON text.
 */
public class Push {
    private final JSONObject json;
    private final CoreAction action;

    public Push(String json) throws JSONException {
        this(null, new JSONObject(json));
    }

    public Push(Context context, JSONObject json) throws JSONException {
        this.json = json;
        JSONObject action = OblazoStore.object(json.opt("action"));
        this.action = new CoreAction(action != null ? action : new JSONObject());
    }

    /** Never null: a push without an action has an empty one. */
    public CoreAction getAction() {
        return action;
    }

    /** Key of the app the push was sent to. */
    public String getAppKey() {
        return OblazoStore.text(json, "appKey");
    }

    public String getImage() {
        return OblazoStore.text(json, "image");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
