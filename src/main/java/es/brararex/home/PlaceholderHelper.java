/*
 * Switches the same three views, a placeholder container, a progress indicator and a text, between
 * a loading state, a finished state and an error state.
 */
package es.brararex.home;

import android.view.View;

public class PlaceholderHelper {

    public static void showPlaceHolderProgress(View placeholder, View progress, View placeholderText, final boolean loading) {
        if (loading) {
            placeholder.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            // While loading, the text is INVISIBLE rather than GONE, so it still keeps its space
            // in the layout.
            placeholderText.setVisibility(View.INVISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            placeholderText.setVisibility(View.VISIBLE);
        }
    }

    public static void showPlaceHolderError(View placeholder, View progress, final View placeholderText) {
        placeholder.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);

    }
}
