package es.brararex.travelclub.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device session returned by the login calls. Its token is what AppPreferences stores and the
 * Api sends back on later calls.
 */
public class DeviceBean {

    @SerializedName("auth_token")
    @Expose
    private String deviceAuthToken;

    public String getDeviceAuthToken() {
        return deviceAuthToken;
    }
}
