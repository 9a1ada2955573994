/*
 * On process start, stores the application context in a static field for getContext. It then
 * initialises the AppPreferences, GTMBrararex, FontManager and PicassoBrararex singletons in that
 * order.
 */
package es.brararex.travelclub;

import android.app.Application;
import android.content.Context;

import es.brararex.base.fonts.FontManager;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.base.picasso.PicassoBrararex;

/**
 * The application: sets up the singletons every screen, widget and request relies on.
 */
public class App extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        sContext = getApplicationContext();
        AppPreferences.initializeInstance(this);
        GTMBrararex.initializeInstance(this);
        // Runs only after GTMBrararex.initializeInstance(this) has returned.
        GTMBrararex.initializeContainerID();
        FontManager.initializeInstance(this);
        PicassoBrararex.initializeInstance(this);
    }
}
