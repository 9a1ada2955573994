// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.models.InboxCategory.
package com.oblazo.android.inbox.models;

import com.oblazo.android.OblazoStore;

import org.json.JSONObject;

/** The category a push was sent under (its "category" object). */
public class InboxCategory {
    private final JSONObject json;

    public InboxCategory(JSONObject json) {
        this.json = json;
    }

    public Object getId() {
        return json.opt("id");
    }

    public String getName() {
        return OblazoStore.text(json, "name");
    }

    public String getCode() {
        return OblazoStore.text(json, "code");
    }
}
