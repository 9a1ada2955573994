// Stand-in for Huawei HMS Location Kit: com.huawei.hms.location.LocationResult.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

/** The location a location-update intent carries (LocationManager.KEY_LOCATION_CHANGED). */
public class LocationResult {
    private final Location location;

    private LocationResult(Location location) {
        this.location = location;
    }

    /** null when the intent carries no location. */
    public static LocationResult extractResult(Intent intent) {
        Location location = intent == null ? null : intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        return location == null ? null : new LocationResult(location);
    }

    public Location getLastLocation() {
        return location;
    }
}
