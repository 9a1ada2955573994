// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.ExternalApp.
package com.oblazo.android.push.models;

/** Another app registered to the same customer. */
public class ExternalApp {
    private final int id;
    private final String name;
    private final String androidCode;

    public ExternalApp(int id, String name, String androidCode) {
        this.id = id;
        this.name = name;
        this.androidCode = androidCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Its Android package name. */
    public String getAndroidCode() {
        return androidCode;
    }
}
