// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.Permission.
package com.oblazo.android.push.models;

/** An Android permission the SDK works with, and whether the app holds it. */
public class Permission {
    private final String name;
    private final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
