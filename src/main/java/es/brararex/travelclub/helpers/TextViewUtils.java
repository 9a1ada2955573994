/*
 * Adds underlining to a TextView's text while keeping the paint flags it already has.
 */
package es.brararex.travelclub.helpers;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Utilidades para textviews
 */

public class TextViewUtils {

    public static void doUnderline(TextView textView){
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }




}
