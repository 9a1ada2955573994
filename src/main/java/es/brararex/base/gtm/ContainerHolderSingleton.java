package es.brararex.base.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the last Tag Manager container holder loaded by GTMBrararex.
 */
public class ContainerHolderSingleton {

    private static ContainerHolder sContainerHolder;

    private ContainerHolderSingleton() {
    }

    public static void setContainerHolder(ContainerHolder containerHolder) {
        sContainerHolder = containerHolder;
    }
}
