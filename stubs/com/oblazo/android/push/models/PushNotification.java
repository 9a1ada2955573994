// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.PushNotification.
package com.oblazo.android.push.models;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oblazo.android.commons.utils.IntentUtils;
import com.oblazo.android.inbox.Inbox;

/**
 * Shows a received push as a notification (title, body, one action per button) and keeps it for
 * the inbox; a silent push is only kept. Tapping opens getIntent(action, button). The icon is the
 * app's (the platform's chat icon when the app has none).
 */
public class PushNotification {
    public static final String CHANNEL_ID = "oblazo_push";
    private final Push push;
    private Context mContext;

    public PushNotification(Push push) {
        this.push = push;
    }

    public Push getPush() {
        return push;
    }

    public void showNotification(Context context) {
        mContext = context;
        Inbox.keep(context, push);
        if (push.getSilent()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(push.getTitle())
                .setContentText(push.getBody())
                .setStyle(new Notification.BigTextStyle().bigText(push.getBody()))
                .setAutoCancel(true)
                .setContentIntent(getIntent(push.getAction(), 0));
        PushButton[] buttons = push.getButtons();
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            builder.addAction(new Notification.Action.Builder(null, buttons[i].getLabel(),
                    getIntent(buttons[i].getAction(), i + 1)).build());
        }
        manager.notify(push.getId(), builder.build());
    }

    /** Opens the action's own intent, carrying the push; null for no action. */
    public PendingIntent getIntent(PushAction action, int clickedButton) {
        Intent intent = action == null ? null : action.getIntent(mContext);
        if (intent == null) {
            return null;
        }
        action.setClickedButton(clickedButton);
        intent.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(mContext, push.getId() * 10 + clickedButton, intent,
                IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
