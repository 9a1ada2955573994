// Stand-in for Google Play services com.google.android.gms.common.api.Status (play-services-base).
package com.google.android.gms.common.api;

/** Outcome of an API call: code 0 (or below) is success, as in CommonStatusCodes. */
public final class Status implements Result {
    public static final Status RESULT_SUCCESS = new Status(0, null);

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return mStatusCode <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + ", statusMessage=" + mStatusMessage + "}";
    }
}
