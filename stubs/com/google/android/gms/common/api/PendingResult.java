// Stand-in for Google Play services com.google.android.gms.common.api.PendingResult (play-services-base).
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** The result of a call that completes later, handed to a callback once it is there. */
public abstract class PendingResult<R extends Result> {
    /**
     * Delivers the result to callback on the main thread, waiting at most time in unit for it.
     */
    public abstract void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit);
}
