// Stand-in for Huawei AppGallery Connect: com.huawei.agconnect.AGConnectOptions.
package com.huawei.agconnect;

import org.json.JSONObject;

/** The app's AppGallery Connect settings, read by path ("client/app_id"). */
public class AGConnectOptions {
    private final JSONObject settings;

    AGConnectOptions(JSONObject settings) {
        this.settings = settings;
    }

    /** The text at path, or null. */
    public String getString(String path) {
        JSONObject node = settings;
        String[] parts = path.split("/");
        for (int i = 0; node != null && i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
        }
        return node == null || node.isNull(parts[parts.length - 1]) ? null : node.optString(parts[parts.length - 1]);
    }
}
