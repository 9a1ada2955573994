// Stand-in for the Oblazo push SDK: com.oblazo.android.models.PushNotification (legacy notification of a commons Push, reached by name from the HMS part).
package com.oblazo.android.models;

import android.content.Context;

import com.oblazo.android.commons.models.Push;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows a push of the legacy model the way the push generation does (notification, inbox). */
public class PushNotification {
    private final Push push;

    public PushNotification(Push push) {
        this.push = push;
    }

    public void showNotification(Context context) throws JSONException {
        new com.oblazo.android.push.models.PushNotification(
                new com.oblazo.android.push.models.Push(context, new JSONObject(push.toString()))).showNotification(context);
    }
}
