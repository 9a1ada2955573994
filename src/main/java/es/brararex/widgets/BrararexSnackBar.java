/*
 * Shows a long snackbar over the activity's content view with the app's colours and room for up to
 * five lines of text.
 */
package es.brararex.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import es.teldanor.travel.R;

/**
 * Info snackbar anchored to the activity's content view, styled like the other app snackbars.
 */
public class BrararexSnackBar {

    public static void showSnackBarInfo(Activity activity, String message) {
        Snackbar snack = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snack.setAction("Descartar", null);
        snack.setActionTextColor(ContextCompat.getColor(activity, R.color.secondary_medium));
        View sbView = snack.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.primary_light));
        // snackbar_text is the message view inside the Material snackbar layout; raising its line
        // limit keeps longer messages whole.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        snack.show();
    }
}
