package es.brararex.base.picasso;

import android.content.Context;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The app's Picasso instance, also installed as Picasso's singleton so that Picasso.get()
 * returns the same one.
 */
public class PicassoBrararex {

    private static final String LOGTAG = "PicassoBrararex";
    private static Picasso sPicasso;

    public static synchronized void initializeInstance(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
            try {
                Picasso.setSingletonInstance(sPicasso);
            } catch (IllegalStateException e) {
                // Picasso.get() already built its own singleton before this call.
                Log.d(LOGTAG, "initializeInstance: " + e.getLocalizedMessage());
            }
        }
    }

    public static synchronized Picasso getPicasso() {
        return sPicasso != null ? sPicasso : Picasso.get();
    }

    /**
     * Drops the cached images of these URLs, so the next load fetches them again.
     */
    public static void clearCache(ArrayList<String> urls) {
        for (String url : urls) {
            getPicasso().invalidate(url);
        }
    }
}
