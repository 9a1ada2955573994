// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.Utils.InAppUtils.
package com.oblazo.android.inapp.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public final class InAppUtils {
    private InAppUtils() {
    }

    /** The JSON array of that text; null for null or unreadable text. */
    public static JSONArray convertToJSONArray(String text) {
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
