// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.utils.Log (the SDK's chained logger).
package com.oblazo.android.commons.utils;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;

/** Holds one message with its level; writeLog sends it to the Android log under the tag. */
public class Log {
    private final String tag;
    private int priority = android.util.Log.DEBUG;
    private String message = "";

    public Log(String tag, Context context) {
        this.tag = tag;
    }

    public Log d(String message) {
        return set(android.util.Log.DEBUG, message);
    }

    public Log i(String message) {
        return set(android.util.Log.INFO, message);
    }

    public Log e(String message) {
        return set(android.util.Log.ERROR, message);
    }

    public Log e(ErrorModel error) {
        return set(android.util.Log.ERROR, String.valueOf(error));
    }

    private Log set(int priority, String message) {
        this.priority = priority;
        this.message = message;
        return this;
    }

    public void writeLog() {
        android.util.Log.println(priority, tag, message);
    }
}
