// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.models.InboxPushButton.
package com.oblazo.android.inbox.models;

import com.oblazo.android.push.models.PushButton;

import org.json.JSONException;
import org.json.JSONObject;

/** A button of a push kept in the inbox. */
public class InboxPushButton extends PushButton {
    public InboxPushButton(JSONObject json) throws JSONException {
        super(json);
    }
}
