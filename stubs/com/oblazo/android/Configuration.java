// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.Configuration.
package com.oblazo.android;

/** What Oblazo.init needs: the app's key and sender id, and how pushes and permissions are handled. */
public class Configuration {
    final String appKey;
    final String senderId;
    final boolean autoRequestPermissionLocation;
    final String defaultActivity;

    private Configuration(Builder builder) {
        appKey = builder.appKey;
        senderId = builder.senderId;
        autoRequestPermissionLocation = builder.autoRequestPermissionLocation;
        defaultActivity = builder.defaultActivity;
    }

    public static class Builder {
        private final String appKey;
        private final String senderId;
        private boolean autoRequestPermissionLocation = true;
        private String defaultActivity;

        public Builder(String appKey, String senderId) {
            this.appKey = appKey;
            this.senderId = senderId;
        }

        public Builder setAutoRequestPermissionLocation(boolean autoRequestPermissionLocation) {
            this.autoRequestPermissionLocation = autoRequestPermissionLocation;
            return this;
        }

        /** Class name of the activity a tapped push opens. */
        public Builder setDefaultActivity(String defaultActivity) {
            this.defaultActivity = defaultActivity;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
