// Stand-in for Google Tag Manager v4 com.google.android.gms.tagmanager.ContainerHolder (play-services-tagmanager).
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

/** Holds the current Container of a load and tells a listener when a newer one becomes available. */
public interface ContainerHolder extends Result {
    Container getContainer();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
