// Stand-in for Huawei HMS Push Kit: com.huawei.hms.push.RemoteMessage.
package com.huawei.hms.push;

import android.os.Bundle;

/** A message from HMS Push: sender, receiver and the data payload as JSON text. */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getData() {
        return bundle.getString("data");
    }
}
