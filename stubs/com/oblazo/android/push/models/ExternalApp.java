// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.ExternalApp.
package com.oblazo.android.push.models;

/** Another app registered to the same customer. */
public class ExternalApp {
    private int id;
    private String name;
    private String androidCode;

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
