// Stand-in for the Oblazo push SDK: com.oblazo.android.api.requests.EventRequest (reached by name from the HMS part).
package com.oblazo.android.api.requests;

import android.content.Context;

import com.oblazo.android.OblazoStore;

import org.json.JSONException;
import org.json.JSONObject;

/** An event of this device for the SDK's event API. */
public class EventRequest {
    private final Context context;
    private final JSONObject body = new JSONObject();

    public EventRequest(Context context) throws JSONException {
        this.context = context.getApplicationContext();
        body.put("deviceId", OblazoStore.getDeviceId(context));
    }

    public Context getContext() {
        return context;
    }

    public void setLocation(double latitude, double longitude) throws JSONException {
        body.put("event", "location").put("latitude", latitude).put("longitude", longitude);
    }

    public JSONObject toJSON() {
        return body;
    }
}
