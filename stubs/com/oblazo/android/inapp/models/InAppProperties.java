// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InAppProperties.
package com.oblazo.android.inapp.models;

import com.oblazo.android.OblazoStore;
import com.oblazo.android.commons.models.CoreAction;

import org.json.JSONException;
import org.json.JSONObject;

/** What an in-app shows (contentUrl), for how long, how often, and what a click does. */
public class InAppProperties {
    private final JSONObject json;
    private final CoreAction action;
    private int numberOfShows;

    public InAppProperties(JSONObject json) throws JSONException {
        this.json = json;
        JSONObject action = OblazoStore.object(json.opt("action"));
        this.action = action == null ? null : new CoreAction(action);
        numberOfShows = json.optInt("numberOfShows");
    }

    public CoreAction getAction() {
        return action;
    }

    public String getContentUrl() {
        return OblazoStore.text(json, "contentUrl");
    }

    /** Seconds it stays on screen. */
    public int getShowTime() {
        return json.optInt("showTime");
    }

    /** How often it may be shown; 0 or less = no limit. */
    public int getNumberOfShows() {
        return numberOfShows;
    }

    public void setNumberOfShows(int numberOfShows) {
        this.numberOfShows = numberOfShows;
    }

    public int getNumberOfClicks() {
        return json.optInt("numberOfClicks");
    }

    public boolean getDismissForever() {
        return json.optBoolean("dismissForever");
    }
}
