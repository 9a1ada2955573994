// Stand-in for Google Tag Manager v4 com.google.android.gms.tagmanager.Container (play-services-tagmanager).
package com.google.android.gms.tagmanager;

/**
 * A loaded container. Without network the only source is the default container bundled as a raw
 * resource; it records whether that resource was found and read.
 */
public class Container {
    private final String mContainerId;
    private final boolean mIsDefault;

    Container(String containerId, boolean isDefault) {
        mContainerId = containerId;
        mIsDefault = isDefault;
    }
}
