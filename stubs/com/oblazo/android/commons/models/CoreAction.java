// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.CoreAction (what a push does when opened).
package com.oblazo.android.commons.models;

import org.json.JSONObject;

/** The action of a push, read from its "action" JSON object. */
public class CoreAction {
    private final String app;

    public CoreAction(JSONObject json) {
        app = json.isNull("app") ? null : json.optString("app");
    }

    /** In-app destination text, or null when the action opens no app screen. */
    public String getApp() {
        return app;
    }

    @Override
    public String toString() {
        return "CoreAction{app=" + app + "}";
    }
}
