/*
 * Builds long-duration Material snackbars with a "Descartar" action, a coloured background and
 * white message text of up to five lines, then shows them at once. The info and error variants
 * differ only in background colour.
 */
package es.brararex.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import es.teldanor.travel.R;

public class SnackbarUtil {

    // Custom color in SnackBar example
    private static void showSnackbarInfo(Context context, View view, String mensaje) {
        Snackbar mySnackbar = Snackbar.make(view, mensaje, Snackbar.LENGTH_LONG)
                .setAction("Descartar", null);
        mySnackbar.setActionTextColor(ContextCompat.getColor(context, R.color.secondary_medium));

        // Changing background and message text colors
        View sbView = mySnackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_light));

        // The message view is found by id in the snackbar's own layout so its line limit and
        // colour can be set directly.
        TextView tv = (TextView) sbView.findViewById(R.id.snackbar_text);
        // Lets longer messages wrap onto up to five lines.
        tv.setMaxLines(5);
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));

        mySnackbar.show();
    }

    // Custom color in SnackBar example
    public static void showSnackbarError(Context context, View view, String mensaje) {
        final Snackbar mySnackbar = Snackbar.make(view, mensaje, Snackbar.LENGTH_LONG)
                .setAction("Descartar", null);

        mySnackbar.setActionTextColor(ContextCompat.getColor(context, R.color.secondary_medium));

        // Changing background and message text colors
        View sbView = mySnackbar.getView();
        // A platform colour is used here, where the info variant uses an app resource.
        sbView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_light));

        TextView tv = (TextView) sbView.findViewById(R.id.snackbar_text);
        tv.setMaxLines(5);
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));

        mySnackbar.show();
    }

}
