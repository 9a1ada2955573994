// Stand-in for Huawei HMS Location Kit: com.huawei.hms.location.FusedLocationProviderClient (on the platform's LocationManager).
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

/** Sends location updates to a PendingIntent (needs a location permission: SecurityException otherwise). */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, callbackIntent);
    }
}
