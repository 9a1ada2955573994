// Stand-in for the Oblazo push SDK: com.oblazo.android.push.services.FirebaseMessagingService (the SDK's FCM service, on the real Firebase one).
package com.oblazo.android.push.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.oblazo.android.OblazoStore;
import com.oblazo.android.commons.utils.PreferenceUtils;
import com.oblazo.android.push.models.Push;
import com.oblazo.android.push.models.PushNotification;
import com.oblazo.android.push.utils.PushServiceUtils;
import com.oblazo.android.utils.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives FCM messages: a push sent to this app's key is shown (showNotification), or, when it
 * is secure, handed to the app by the broadcast "<package>.PUSH_SECURE_RECEIVED" with the push in
 * "com.oblazo.android.EXTRA_PUSH". A new token is stored and registered for the device.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "OblazoFCM";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            Push push = new Push(this, new JSONObject(message.getData()));
            if (push.getAppKey() == null || !push.getAppKey().equals(OblazoStore.getAppKey(this))) {
                return;
            }
            if (PushServiceUtils.isPushSecure(this, push)) {
                sendBroadcast(new Intent(getPackageName() + ".PUSH_SECURE_RECEIVED").setPackage(getPackageName())
                        .putExtra("com.oblazo.android.EXTRA_PUSH", push.toString()));
            } else {
                showNotification(this, push);
            }
        } catch (JSONException e) {
            Log.e(TAG, "unreadable push", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        PreferenceUtils.setPushToken(this, token);
        ServiceUtils.registerPushToken(this, token, ServiceUtils.TOKEN_FCM);
    }

    public void showNotification(Context context, Push push) {
        new PushNotification(push).showNotification(context);
    }
}
