// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.Device.
package com.oblazo.android.push.models;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.oblazo.android.OblazoStore;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/** This device as registered with Oblazo: what the SDK keeps for it, and what the phone says of itself. */
public class Device {
    private final boolean enabled;
    private final String deviceId;
    private final String pushToken;
    private final String productName;
    private final String productVersion;
    private final String operator;
    private final String deviceType;
    private final String appVersion;
    private final String externalCode;

    /** The registered device as the SDK's store holds it now. */
    public Device(Context context) {
        JSONObject config = OblazoStore.getObject(context, "config");
        enabled = OblazoStore.getBoolean(context, "enabled", true);
        deviceId = OblazoStore.getDeviceId(context);
        pushToken = OblazoStore.getString(context, "registered_push_token");
        productName = OblazoStore.text(config, "productName");
        productVersion = OblazoStore.text(config, "productVersion");
        externalCode = OblazoStore.getString(context, "external_code");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        operator = telephony == null ? null : telephony.getNetworkOperatorName();
        deviceType = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        appVersion = version;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The token registered for this device, or null. */
    public String getPushToken() {
        return pushToken;
    }

    public String getPlatform() {
        return "android";
    }

    /** Version of the SDK the device registered with; not known to this stand-in. */
    public String getVersion() {
        return null;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOperator() {
        return operator;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Minutes from UTC now. */
    public Integer getTimeOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public String getExternalCode() {
        return externalCode;
    }

    /** Other apps of the same customer on this device: none are registered here. */
    public ExternalApp[] getExternalApps() {
        return new ExternalApp[0];
    }
}
