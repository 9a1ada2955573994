// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InAppFilters.
package com.oblazo.android.inapp.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Who an in-app is for (its "filters" object); lists are null when the filter is absent. */
public class InAppFilters {
    private final JSONObject json;

    public InAppFilters(JSONObject json) {
        this.json = json;
    }

    public List<String> getPlatforms() {
        return list("platforms");
    }

    public List<String> getAreas() {
        return list("areas");
    }

    public String getAudience() {
        return OblazoStore.text(json, "audience");
    }

    /** In-app topics the device must be subscribed to. */
    public Topics getTopics() {
        return json.optJSONArray("topics") == null ? null : new Topics(json.optJSONArray("topics"));
    }

    public List<String> getExternalApps() {
        return list("externalApps");
    }

    public List<String> getDeviceCodes() {
        return list("deviceCodes");
    }

    public boolean getDeviceCodesActive() {
        return json.optBoolean("deviceCodesActive");
    }

    public List<String> getDeviceTypes() {
        return list("deviceTypes");
    }

    public List<String> getBrowserTypes() {
        return list("browserTypes");
    }

    public boolean getActivePushDevices() {
        return json.optBoolean("activePushDevices");
    }

    private List<String> list(String key) {
        JSONArray array = json.optJSONArray(key);
        List<String> list = array == null ? null : new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The topics filter: codes of in-app topics. */
    public static class Topics {
        private final JSONArray codes;

        Topics(JSONArray codes) {
            this.codes = codes;
        }

        public JSONArray toJSON() {
            return codes;
        }

        @Override
        public String toString() {
            return codes.toString();
        }
    }
}
