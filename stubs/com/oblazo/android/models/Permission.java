// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.models.Permission.
package com.oblazo.android.models;

/** An Android permission the SDK works with, and whether the app holds it. */
public class Permission {
    private final String name;
    private final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name=" + name + ", granted=" + granted + "}";
    }
}
