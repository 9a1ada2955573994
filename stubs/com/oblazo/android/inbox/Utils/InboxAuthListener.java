// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.Utils.InboxAuthListener.
package com.oblazo.android.inbox.Utils;

import org.json.JSONObject;

/** Gives the inbox the app's authentication settings. */
public interface InboxAuthListener {
    JSONObject getAuthConfig();
}
