// Stand-in for the Oblazo push SDK: com.oblazo.android.receivers.LocationReceiver (location updates, reached by name from the HMS part).
package com.oblazo.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblazo.android.hms.utils.HMSServiceUtils;

/** Hands each location update to the SDK, which reports significant moves. */
public class LocationReceiver extends BroadcastReceiver {
    public static final String ACTION_LOCATION_UPDATE = "LocationReceiver.Action.LOCATION_UPDATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_LOCATION_UPDATE.equals(intent.getAction())) {
            HMSServiceUtils.locationHarmony(context, intent);
        }
    }
}
