// Stand-in for Huawei HMS Push Kit: com.huawei.hms.push.HmsMessageService.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's HMS push service: each "com.huawei.push.action.MESSAGING_EVENT" intent is handed to
 * onNewToken (message_type "new_token", extra "device_token"), onMessageReceived
 * ("received_message", the intent's extras as the message) or onTokenError ("error").
 */
public class HmsMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String type = intent == null ? null : intent.getStringExtra("message_type");
        if ("new_token".equals(type)) {
            onNewToken(intent.getStringExtra("device_token"));
        } else if ("received_message".equals(type)) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if ("error".equals(type)) {
            onTokenError(new Exception(intent.getStringExtra("error")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception exception) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
