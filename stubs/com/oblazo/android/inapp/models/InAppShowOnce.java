// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InAppShowOnce.
package com.oblazo.android.inapp.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONException;
import org.json.JSONObject;

/** The show/click record of one in-app on this device; toString gives its JSON text. */
public class InAppShowOnce {
    private final JSONObject json;

    public InAppShowOnce(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public InAppShowOnce(String inAppId, String code, String creationDate, String expiredDate,
                         Integer timesShowed, Integer timesClicked, Boolean wasDismissed) throws JSONException {
        json = new JSONObject().put("inAppId", inAppId).put("code", code).put("creationDate", creationDate)
                .put("expiredDate", expiredDate).put("timesShowed", timesShowed).put("timesClicked", timesClicked)
                .put("wasDismissed", wasDismissed);
    }

    public String getInAppId() {
        return OblazoStore.text(json, "inAppId");
    }

    public String getExpiredDate() {
        return OblazoStore.text(json, "expiredDate");
    }

    public Integer getTimesShowed() {
        return json.has("timesShowed") ? json.optInt("timesShowed") : null;
    }

    public void setTimesShowed(Integer timesShowed) throws JSONException {
        json.put("timesShowed", timesShowed);
    }

    public Integer getTimesClicked() {
        return json.has("timesClicked") ? json.optInt("timesClicked") : null;
    }

    public void setTimesClicked(Integer timesClicked) throws JSONException {
        json.put("timesClicked", timesClicked);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
