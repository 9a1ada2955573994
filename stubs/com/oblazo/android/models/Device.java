// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.models.Device.
package com.oblazo.android.models;

/** This device as registered with Oblazo. */
public class Device {
    private final String deviceId;

    public Device(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "Device{deviceId=" + deviceId + "}";
    }
}
