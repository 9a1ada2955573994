// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.PushAction.
package com.oblazo.android.push.models;

import com.oblazo.android.commons.models.CoreAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The action of a push or of one of its buttons, remembering which button opened it (0 = the push). */
public class PushAction extends CoreAction {
    public PushAction(JSONObject json) {
        super(json);
    }

    public int getClickedButton() {
        return json.optInt("clickedButton");
    }

    public void setClickedButton(int clickedButton) {
        try {
            json.put("clickedButton", clickedButton);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
