// Stand-in for the Oblazo push SDK: com.oblazo.android.push.Configuration (the push generation's settings for Oblazo.init).
package com.oblazo.android.push;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's key and sender id and how pushes, permissions and the SDK's services are handled; kept by init. */
public class Configuration {
    private final JSONObject settings;

    private Configuration(JSONObject settings) {
        this.settings = settings;
    }

    /** All settings under their setter names (appKey, senderId, defaultActivity, productName, ...). */
    public JSONObject toJSON() {
        return settings;
    }

    public static class Builder {
        private final JSONObject settings = new JSONObject();

        public Builder(String appKey, String senderId) {
            put("appKey", appKey).put("senderId", senderId);
        }

        /** Class name of the activity an APP action opens. */
        public Builder setDefaultActivity(String defaultActivity) {
            return put("defaultActivity", defaultActivity);
        }

        public Builder setAutoRequestPermissionLocation(boolean autoRequest) {
            return put("autoRequestPermissionLocation", autoRequest);
        }

        public Builder setAutoRequestPushPermission(boolean autoRequest) {
            return put("autoRequestPushPermission", autoRequest);
        }

        public Builder setProductName(String productName) {
            return put("productName", productName);
        }

        public Builder setProductVersion(String productVersion) {
            return put("productVersion", productVersion);
        }

        public Builder wifiFilterEnabled(boolean enabled) {
            return put("wifiFilterEnabled", enabled);
        }

        public Builder setUrlDeviceApi(String url) {
            return put("urlDeviceApi", url);
        }

        public Builder setUrlInboxApi(String url) {
            return put("urlInboxApi", url);
        }

        public Builder setAvoidCypher(boolean avoidCypher) {
            return put("avoidCypher", avoidCypher);
        }

        /** A null value leaves the setting out. */
        private Builder put(String key, Object value) {
            try {
                settings.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Configuration build() {
            return new Configuration(settings);
        }
    }
}
