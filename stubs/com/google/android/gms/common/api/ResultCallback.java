// Stand-in for Google Play services com.google.android.gms.common.api.ResultCallback (play-services-base).
package com.google.android.gms.common.api;

/** Receives the Result of a PendingResult on the main thread. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
