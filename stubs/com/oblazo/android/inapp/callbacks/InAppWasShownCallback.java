// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.callbacks.InAppWasShownCallback.
package com.oblazo.android.inapp.callbacks;

/** Whether an in-app may be shown under its show limit. */
public interface InAppWasShownCallback {
    /** It may be shown (this show is counted). */
    void onSuccess();

    /** It was already shown as often as allowed. */
    void didShowMoreThanOnce();

    /** Its show record expired and was dropped. */
    void didExpired();
}
