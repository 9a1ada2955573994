// Stand-in for Google Play services com.google.android.gms.common.api.Result (play-services-base).
package com.google.android.gms.common.api;

/** Anything an API call delivers carries the Status of that call. */
public interface Result {
    Status getStatus();
}
