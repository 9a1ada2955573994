// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InAppShow.
package com.oblazo.android.inapp.models;

import org.json.JSONObject;

/** How this device has seen an in-app so far. */
public class InAppShow {
    private final JSONObject json;

    public InAppShow(JSONObject json) {
        this.json = json;
    }

    public int getTimesShowed() {
        return json.optInt("timesShowed");
    }

    public int getTimesClicked() {
        return json.optInt("timesClicked");
    }

    public boolean getWasDismissed() {
        return json.optBoolean("wasDismissed");
    }
}
