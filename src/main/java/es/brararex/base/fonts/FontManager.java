package es.brararex.base.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets once and keeps them, keyed by asset path.
 */
public class FontManager {

    private static final String LOGTAG = "FontManager";
    private static FontManager sInstance;

    private final AssetManager mAssets;
    private final Map<String, Typeface> mFonts = new HashMap<>();

    private FontManager(Context context) {
        mAssets = context.getApplicationContext().getAssets();
    }

    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FontManager(context);
        }
    }

    public static synchronized FontManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(LOGTAG + " is not initialized, call initializeInstance(<Context>) method first.");
        }
        return sInstance;
    }

    /**
     * Returns null when the asset is missing or is no font.
     */
    public synchronized Typeface getFont(String assetName) {
        Typeface font = mFonts.get(assetName);
        if (font == null) {
            try {
                font = Typeface.createFromAsset(mAssets, assetName);
                mFonts.put(assetName, font);
            } catch (RuntimeException e) {
                Log.d(LOGTAG, "getFont " + assetName + ": " + e.getLocalizedMessage());
            }
        }
        return font;
    }
}
