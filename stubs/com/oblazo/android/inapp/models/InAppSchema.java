// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InAppSchema.
package com.oblazo.android.inapp.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONObject;

/** Where an in-app goes: its code and its size. */
public class InAppSchema {
    private final JSONObject json;

    public InAppSchema(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return OblazoStore.text(json, "code");
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }
}
