// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.models.InboxPush.
package com.oblazo.android.inbox.models;

import com.oblazo.android.OblazoStore;
import com.oblazo.android.push.models.Push;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The push an inbox notification holds, as it was received. */
public class InboxPush extends Push {
    public InboxPush(JSONObject json) throws JSONException {
        super(null, json);
    }

    @Override
    public InboxPushButton[] getButtons() {
        try {
            JSONArray array = OblazoStore.array(json.opt("buttons"));
            InboxPushButton[] buttons = array == null ? null : new InboxPushButton[array.length()];
            for (int i = 0; array != null && i < array.length(); i++) {
                buttons[i] = new InboxPushButton(array.getJSONObject(i));
            }
            return buttons;
        } catch (JSONException e) {
            return null;
        }
    }
}
