// Stand-in for the Oblazo push SDK: com.oblazo.android.push.HiddenActivity (the no-UI activity a tapped push goes through).
package com.oblazo.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblazo.android.OblazoStore;
import com.oblazo.android.inbox.Inbox;
import com.oblazo.android.inbox.models.InboxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the intent it was started with, then finishes. */
public class HiddenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onHandleIntentAction(getIntent());
        finish();
    }

    /**
     * Records the click (an event with push id and button; the inbox notification becomes CLICK)
     * and starts the action's intent (extra StatisticService.EXTRA_INTENT_ACTION).
     */
    public void onHandleIntentAction(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            OblazoStore.append(this, "events", new JSONObject().put("event", "push_click")
                    .put("pushId", intent.getIntExtra("StatisticService.EXTRA_PUSH_ID", 0))
                    .put("clickedButton", intent.getIntExtra("StatisticService.EXTRA_CLICKED_BUTTON", 0))
                    .put("sendingId", intent.getStringExtra("StatisticService.EXTRA_SENDING_ID")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String sendingId = intent.getStringExtra("StatisticService.EXTRA_SENDING_ID");
        if (sendingId != null) {
            Inbox.setStatus(this, Integer.parseInt(sendingId), InboxStatus.CLICK);
        }
        Intent action = intent.getParcelableExtra("StatisticService.EXTRA_INTENT_ACTION");
        if (action != null) {
            startActivity(action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
