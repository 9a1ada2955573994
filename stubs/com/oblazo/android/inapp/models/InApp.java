// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InApp.
package com.oblazo.android.inapp.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app message as the in-app API describes it, with how this device has seen it (inAppShow). */
public class InApp {
    private final JSONObject json;
    private final InAppProperties properties;
    private final InAppShow inAppShow;

    public InApp(JSONObject json, JSONObject shown) throws JSONException {
        this.json = json;
        properties = new InAppProperties(json.optJSONObject("properties") == null ? new JSONObject() : json.getJSONObject("properties"));
        inAppShow = shown == null ? null : new InAppShow(shown);
    }

    public int getInAppId() {
        return json.optInt("inAppId");
    }

    public int getLastVersionId() {
        return json.optInt("lastVersionId");
    }

    /** Shown at most once (overrides numberOfShows). */
    public boolean isShowOnce() {
        return json.optBoolean("showOnce");
    }

    public Integer getCacheTtl() {
        return json.has("cacheTtl") ? json.optInt("cacheTtl") : null;
    }

    public int getVersion() {
        return json.optInt("version");
    }

    public String getCustomData() {
        return OblazoStore.text(json, "customData");
    }

    public String getCreationDate() {
        return OblazoStore.text(json, "creationDate");
    }

    public String getExpiredDate() {
        return OblazoStore.text(json, "expiredDate");
    }

    public InAppProperties getProperties() {
        return properties;
    }

    public InAppSchema getSchema() {
        return new InAppSchema(json.optJSONObject("schema") == null ? new JSONObject() : json.optJSONObject("schema"));
    }

    public InAppShow getInAppShow() {
        return inAppShow;
    }

    public InAppFilters getFilters() {
        return json.optJSONObject("filters") == null ? null : new InAppFilters(json.optJSONObject("filters"));
    }

    public String getName() {
        return OblazoStore.text(json, "name");
    }
}
